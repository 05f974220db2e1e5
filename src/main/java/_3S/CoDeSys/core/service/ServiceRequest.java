/*
 * Builds a PLC service request in memory and posts it over the visu connection. The caller creates
 * it with the header values, adds tags and fills them through the returned TagWriters, then calls
 * send. Send serializes the header and the tags and wraps the reply bytes in a Reply, whose tags
 * are read with TagReader.
 */
package _3S.CoDeSys.core.service;

import _3S.CoDeSys.WebVisu.VisuConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A request to a service of the PLC: a header of service, command and header version (16 bits
 * each, low byte first), then the tags added.
 */
public final class ServiceRequest
{
	private final VisuConnection connection;
	private final int[] header;
	private final List<TagWriter> tags = new ArrayList<TagWriter>();

	/**
	 * @param connection The connection to the PLC.
	 * @param service The service ID.
	 * @param command The command of the service.
	 * @param x The header version.
	 */
	public ServiceRequest(VisuConnection connection, int service, int command, int x)
	{
		this.connection = connection;
		this.header = new int[] { service, command, x };
	}

	/**
	 * Adds a tag to the request.
	 * @param id The tag's ID.
	 * @param options How the tag is written.
	 * @return The writer of the tag's values.
	 */
	public TagWriter addTag(int id, TagOptions options)
	{
		TagWriter tag = new TagWriter(id);
		tags.add(tag);
		return tag;
	}

	/**
	 * Posts the request to the PLC.
	 * @return The PLC's reply.
	 * @throws IOException If the PLC cannot be reached.
	 */
	public Reply send() throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each header value is written as two bytes, low byte first, so service 0x0123 becomes 23
		// 01 and any higher bits are dropped.
		for (int value : header)
			TagWriter.put(out, value, 2);
		// Tags are serialized only here, in the order they were added. Values written to a
		// TagWriter after addTag but before send are therefore included.
		for (TagWriter tag : tags)
			out.writeBytes(tag.toBytes());
		return new Reply(connection.post("service", out.toByteArray()));
	}

	/**
	 * The PLC's reply to a service request: tags, one after another.
	 */
	public static final class Reply
	{
		private final byte[] data;

		Reply(byte[] data)
		{
			this.data = data;
		}

		/**
		 * @return The reply's tags.
		 */
		public TagReader getTags()
		{
			// Each call wraps the data again, so every TagReader starts at the first tag.
			return new TagReader(data);
		}
	}
}
