/*
 * Wraps a VisuConnection so that file names resolve against the PLC's base URL. Reads go through
 * openResource and are fully buffered, and failures arrive as OnlineConnectionException.
 */
package _3S.CoDeSys.common.io;

import _3S.CoDeSys.WebVisu.VisuConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads files of the visu from the PLC's web directory.
 */
public final class FileLoader
{
	private final VisuConnection connection;

	/**
	 * @param connection The connection to the PLC, on its base URL.
	 */
	public FileLoader(VisuConnection connection)
	{
		this.connection = connection;
	}

	/**
	 * @param name File name relative to the base URL.
	 * @return The file's content.
	 * @throws IOException An <tt>OnlineConnectionException</tt> when the PLC answered an error or
	 * could not be reached.
	 */
	public InputStream openStream(String name) throws IOException
	{
		// The call is passed straight on, so the content is already in memory when the stream is
		// returned.
		return connection.openResource(name);
	}

	/**
	 * @return The PLC's base URL, against which file names are resolved.
	 */
	public URL getBaseUrl()
	{
		// Callers can resolve names against this URL themselves.
		return connection.getBaseUrl();
	}
}
