/*
 * Walks a sequence of tags by reading each ID, length and body through a Tag's cursor, so bounds
 * checks come from Tag.take.
 */
package _3S.CoDeSys.core.service;

import java.io.EOFException;

/**
 * Reads tags one after another; each is an ID and a length (32 bits each) and that many bytes.
 */
public final class TagReader
{
	private final Tag source;

	/**
	 * @param data The tags, one after another.
	 */
	public TagReader(byte[] data)
	{
		// The top-level data is wrapped in a tag with ID 0 so that it can serve as that cursor.
		this(new Tag(0, data));
	}

	TagReader(Tag source)
	{
		this.source = source;
	}

	/**
	 * @return Whether another tag follows.
	 */
	public boolean hasNext()
	{
		return source.hasRemaining();
	}

	/**
	 * @return The next tag.
	 * @throws EOFException If the data end inside the tag.
	 */
	public Tag next() throws EOFException
	{
		int id = source.readInt();
		// The ID is read before the length, and the length before the body. A negative length or
		// one beyond the remaining bytes throws EOFException.
		return new Tag(id, source.readBytes(source.readInt()));
	}
}
