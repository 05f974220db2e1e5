/*
 * Turns a changeable 32-bit int into four little-endian bytes for the PLC.
 */
package _3S.CoDeSys.WebVisu.types;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Encodes a 32-bit value for the PLC, low byte first.
 */
public final class CDSByteEncoder
{
	private int value;

	/**
	 * @param value The value to encode.
	 */
	public CDSByteEncoder(int value)
	{
		this.value = value;
	}

	/**
	 * @param value The value to encode from now on.
	 */
	public void setValue(int value)
	{
		this.value = value;
	}

	/**
	 * @return The value's four bytes, low byte first.
	 */
	public byte[] getBytes()
	{
		// Returns a new array on each call, so 258 gives the bytes 02 01 00 00.
		return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
	}
}
