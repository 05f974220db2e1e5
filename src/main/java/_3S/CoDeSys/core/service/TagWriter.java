/*
 * Collects one tag's values in a byte buffer. toBytes prefixes the ID and the current length; the
 * static put, also used by ServiceRequest for its header, writes numbers low byte first.
 */
package _3S.CoDeSys.core.service;

import text.format.StringFormat;

import java.io.ByteArrayOutputStream;

/**
 * Writes the values of one tag, numbers low byte first.
 */
public final class TagWriter
{
	private final int id;
	private final ByteArrayOutputStream body = new ByteArrayOutputStream();

	/**
	 * @param id The tag's ID.
	 */
	public TagWriter(int id)
	{
		this.id = id;
	}

	/**
	 * Writes a 16-bit value.
	 */
	public void write(short value)
	{
		put(body, value, 2);
	}

	/**
	 * Writes one byte.
	 */
	public void write(byte value)
	{
		body.write(value);
	}

	/**
	 * Writes one byte.
	 */
	public void writeByte(byte value)
	{
		write(value);
	}

	/**
	 * Writes a 32-bit value.
	 */
	public void writeDword(int value)
	{
		put(body, value, 4);
	}

	/**
	 * Writes the characters of a string in the given format, without terminator.
	 */
	public void writeString(String value, StringFormat format)
	{
		body.writeBytes(format.encode(value));
	}

	/**
	 * @return The tag as sent: its ID and length (32 bits each), then the values written.
	 */
	public byte[] toBytes()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		put(out, id, 4);
		// The length is the body size at this call, so values written afterwards appear only in a
		// later toBytes.
		put(out, body.size(), 4);
		out.writeBytes(body.toByteArray());
		return out.toByteArray();
	}

	static void put(ByteArrayOutputStream out, int value, int size)
	{
		// Writes the lowest size bytes of the value: 0x12345678 with size 4 gives 78 56 34 12, and
		// with size 2 gives 78 56.
		for (int i = 0; i < size; i++)
			out.write(value >> 8 * i);
	}
}
