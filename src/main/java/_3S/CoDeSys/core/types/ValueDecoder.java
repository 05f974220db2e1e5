/*
 * Assembles a type's bytes into a long in the PLC's byte order, then narrows or reinterprets that
 * long as the requested Java box type.
 */
package _3S.CoDeSys.core.types;

import _3S.CoDeSys.WebVisu.ValueType;

/**
 * Decodes the raw value of a PLC variable.
 */
public final class ValueDecoder
{
	private ValueDecoder()
	{
	}

	/**
	 * Decodes the value at the start of <tt>buffer</tt>, as many bytes as <tt>type</tt> takes.
	 * @param buffer The raw value.
	 * @param highByteFirst True if the PLC writes the high byte first, false if the low byte.
	 * @param valType The Java type to box the value in.
	 * @param type The value's IEC type.
	 * @return The boxed value.
	 */
	public static Object decode(byte[] buffer, boolean highByteFirst, ValueType valType, IecType type)
	{
		long v = 0;
		for (int i = 0; i < type.size; i++)
			v = v << 8 | buffer[highByteFirst ? i : type.size - 1 - i] & 0xff;
		switch (valType)
		{
		case Byte:
			return (byte)v;
		case Short:
			return (short)v;
		case Int:
			return (int)v;
		case Boolean:
			return 0 != v;
		case Float:
			return Float.intBitsToFloat((int)v);
		case Double:
			return Double.longBitsToDouble(v);
		default:
			// Any other value type returns the long itself, boxed as a Long.
			return v;
		}
	}
}
