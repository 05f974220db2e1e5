/*
 * Names the boxed Java type that a decoded PLC value is held in.
 */
package _3S.CoDeSys.WebVisu;

/**
 * The Java type a decoded PLC value is boxed in.
 */
public enum ValueType
{
	Byte, Short, Int, Long, Boolean, Float, Double
}
