/*
 * AddressInfoFactory picks one of these from an int sign, and ConstantAddress prints Unsigned
 * Longs without a sign.
 */
package _3S.CoDeSys.data.address;

/**
 * Whether a value is signed, unsigned or neither.
 */
public enum SignMode
{
	None, Signed, Unsigned
}
