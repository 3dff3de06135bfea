// Stand-in for the game's server, which is not in this source: on 127.0.0.1:80 it tells where a channel's
// version list is (GET /GirlXLogin/GameVersion?channel=C) and serves the files of the folder it was started on.
// Run: java stubs/gameserver/GameServer.java FOLDER
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class GameServer
{
	public static HttpServer start(final File folder) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			File file = new File(folder, path);
			byte[] body = null;
			if (path.equals("/GirlXLogin/GameVersion"))
			{
				String channel = "";
				for (String param : String.valueOf(exchange.getRequestURI().getQuery()).split("&"))
					if (param.startsWith("channel="))
						channel = param.substring("channel=".length());
				body = ("http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + channel + ".txt").getBytes();
			}
			else if (file.isFile())
				body = Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) { if (body != null) out.write(body); }
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		start(new File(args.length > 0 ? args[0] : "."));
	}
}
