/*
 * Holds one reply tag's body as a little-endian ByteBuffer whose position is the read cursor.
 * Every read goes through take, which turns a body that is too short into an EOFException;
 * TagReader builds tags and reads sub-tags through this same cursor.
 */
package _3S.CoDeSys.core.service;

import java.io.EOFException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A tag of a service reply: its ID and its values, read in order, numbers low byte first.
 */
public final class Tag
{
	private final int id;
	private final ByteBuffer body;

	Tag(int id, byte[] body)
	{
		this.id = id;
		this.body = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * @return The tag's ID.
	 */
	public int getId()
	{
		return id;
	}

	/**
	 * @return The next 16-bit result code.
	 */
	public int readResult() throws EOFException
	{
		// The mask makes the result unsigned: bytes FF FF give 65535, where readShort gives -1.
		return take(2).getShort() & 0xffff;
	}

	/**
	 * @return The next 32-bit value.
	 */
	public int readInt() throws EOFException
	{
		return take(4).getInt();
	}

	/**
	 * @return The next unsigned 32-bit value, with its bits in an int.
	 */
	public int readUnsignedInt() throws EOFException
	{
		return readInt();
	}

	/**
	 * @return The next 16-bit value.
	 */
	public short readShort() throws EOFException
	{
		return take(2).getShort();
	}

	/**
	 * @return The next 64-bit timestamp.
	 */
	public long readTimestamp() throws EOFException
	{
		return take(8).getLong();
	}

	/**
	 * @return The next <tt>count</tt> bytes as they are.
	 */
	public byte[] readBytes(int count) throws EOFException
	{
		ByteBuffer from = take(count);
		byte[] bytes = new byte[count];
		from.get(bytes);
		return bytes;
	}

	/**
	 * @return The sub-tags in the rest of this tag.
	 */
	public TagReader getSubTags()
	{
		// The sub-tag reader shares this tag's buffer. It starts at the current position, and
		// reading sub-tags consumes this tag's remaining bytes.
		return new TagReader(this);
	}

	boolean hasRemaining()
	{
		return body.hasRemaining();
	}

	private ByteBuffer take(int count) throws EOFException
	{
		// The check runs before any get, so a failed read leaves the position unchanged. The
		// buffer itself is returned, and the caller's get advances it.
		if (count < 0 || count > body.remaining())
			throw new EOFException("Tag " + id + " of the service reply is too short");
		return body;
	}
}
