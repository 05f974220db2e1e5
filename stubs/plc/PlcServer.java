// Stand-in for the PLC (a device): serves a visu folder over HTTP on 127.0.0.1, answers service requests, prints paint responses.
package plc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class PlcServer
{
	private final HttpServer server;

	public PlcServer(Path folder, int port, String application) throws IOException
	{
		Path root = folder.toAbsolutePath().normalize();
		// The server binds only to the loopback address, so unlike a PLC on a network, only
		// clients on this machine can reach it.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ex -> {
			String name = ex.getRequestURI().getPath().substring(1);
			byte[] body = ex.getRequestBody().readAllBytes();
			if (name.equals("service"))
				reply(ex, 200, new AlarmService(root, application).answer(body));
			else if (name.equals("response"))
			{
				StringBuilder line = new StringBuilder("response:");
				for (byte b : body)
					line.append(String.format(" %02x", b));
				System.out.println(line);
				reply(ex, 200, new byte[0]);
			}
			else
			{
				Path file = root.resolve(name).normalize();
				System.out.println("GET " + name);
				if (file.startsWith(root) && Files.isRegularFile(file))
					reply(ex, 200, Files.readAllBytes(file));
				else
					reply(ex, 404, new byte[0]);
			}
		});
	}

	private static void reply(HttpExchange ex, int status, byte[] data) throws IOException
	{
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody())
		{
			out.write(data);
		}
	}

	public void start()
	{
		server.start();
	}

	public void stop()
	{
		server.stop(0);
	}

	public int getPort()
	{
		return server.getAddress().getPort();
	}

	/** Arguments: visu folder, port, application name (default "Application"). */
	public static void main(String[] args) throws IOException
	{
		PlcServer plc = new PlcServer(Paths.get(args[0]), Integer.parseInt(args[1]), args.length > 2 ? args[2] : "Application");
		plc.start();
		System.out.println("PLC stand-in on http://127.0.0.1:" + plc.getPort() + "/ serving " + args[0]);
	}
}
