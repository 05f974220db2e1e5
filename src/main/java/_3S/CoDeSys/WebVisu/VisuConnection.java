/*
 * Talks to the PLC over HTTP relative to one base URL. openResource and post both go through
 * exchange, which sends a GET, or a POST when there is a body, requires a 200 reply and buffers
 * the whole body in memory. Every failure reaches the caller as an OnlineConnectionException. The
 * byte order is stored for callers to read, and createRequest passes this connection to each new
 * ServiceRequest.
 */
package _3S.CoDeSys.WebVisu;

import _3S.CoDeSys.common.error.OnlineConnectionException;
import _3S.CoDeSys.core.service.ServiceRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The client connection to the PLC: files of the visu over HTTP GET, service requests and paint
 * responses over HTTP POST, all relative to the PLC's base URL.
 */
public final class VisuConnection
{
	private final URL baseUrl;
	private final int byteOrder;

	/**
	 * @param baseUrl The PLC's base URL.
	 * @param byteOrder The PLC's byte order: 0 low byte first, else high byte first.
	 */
	public VisuConnection(URL baseUrl, int byteOrder)
	{
		this.baseUrl = baseUrl;
		this.byteOrder = byteOrder;
	}

	/**
	 * @return The PLC's base URL.
	 */
	public URL getBaseUrl()
	{
		return baseUrl;
	}

	/**
	 * @return The PLC's byte order: 0 low byte first, else high byte first.
	 */
	public int getByteOrder()
	{
		return byteOrder;
	}

	/**
	 * Reads a file of the visu from the PLC.
	 * @param name File name relative to the base URL.
	 * @return The file's content.
	 * @throws IOException The PLC answered an error or could not be reached.
	 */
	public InputStream openResource(String name) throws IOException
	{
		return exchange(name, null);
	}

	/**
	 * Posts data to the PLC.
	 * @param name Target relative to the base URL.
	 * @param data The request body.
	 * @return The reply's body.
	 * @throws IOException The PLC answered an error or could not be reached.
	 */
	public byte[] post(String name, byte[] data) throws IOException
	{
		try (InputStream in = exchange(name, data))
		{
			return in.readAllBytes();
		}
	}

	/**
	 * Creates a request to a service of the PLC.
	 * @param service The service id.
	 * @param command The command of the service.
	 * @param x The request's header version.
	 * @return The request, to be filled with tags and sent.
	 */
	public ServiceRequest createRequest(int service, int command, int x)
	{
		return new ServiceRequest(this, service, command, x);
	}

	private InputStream exchange(String name, byte[] data) throws IOException
	{
		HttpURLConnection http;
		try
		{
			// The name is resolved like a relative link: against a base ending in a slash it lands
			// inside that folder, and against a base without one it replaces the last path
			// segment.
			http = (HttpURLConnection) new URL(baseUrl, name).openConnection();
			// Without data the connection stays a GET, which is the HttpURLConnection default.
			if (null != data)
			{
				http.setRequestMethod("POST");
				http.setDoOutput(true);
				// The body must be written before getResponseCode, because that call sends the
				// request.
				try (OutputStream out = http.getOutputStream())
				{
					out.write(data);
				}
			}
			// Any status other than 200 is an error, including other 2xx codes.
			if (http.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new OnlineConnectionException("PLC answered " + http.getResponseCode() + " for " + name);
			// The whole reply is read at once, so the returned stream no longer depends on the
			// open connection.
			return new ByteArrayInputStream(http.getInputStream().readAllBytes());
		}
		catch (OnlineConnectionException e)
		{
			// It is rethrown unchanged because it is itself an IOException and the next catch
			// would wrap it again.
			throw e;
		}
		catch (IOException e)
		{
			// Other I/O failures, such as an unreachable host, become an OnlineConnectionException
			// whose message names the base URL and the original exception.
			throw new OnlineConnectionException("No connection to " + baseUrl + ": " + e);
		}
	}
}
