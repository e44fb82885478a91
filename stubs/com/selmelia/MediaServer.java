package com.selmelia;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;

/**
 * Stand-in for the feed and image hosts that MainActivity names, which can't be reached here. It
 * serves a media folder on loopback: {@code <appid>.json} there is that app's catalog, a JSON
 * array of media items. /mediapool/Media/List?appid=A&page=N answers page N (default 1) of
 * PAGE_SIZE items, /mediapool/Media/GetTop?appid=A the items with Top true; any other path is a
 * file under the folder. The host name is ignored. While it runs, http.proxyHost and
 * http.proxyPort point the app's plain-http URLs at it.
 */
public class MediaServer {
	static final int PAGE_SIZE = 3;

	private final File folder;
	private final HttpServer server;

	public MediaServer(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String path = uri.getPath();
			if (path.equals("/mediapool/Media/List") || path.equals("/mediapool/Media/GetTop")) {
				File catalog = new File(folder, query(uri, "appid", "") + ".json");
				if (!catalog.isFile()) {
					send(exchange, 404, "text/plain", new byte[0]);
					return;
				}
				JSONArray items = new JSONArray(new String(Files.readAllBytes(catalog.toPath()),
						StandardCharsets.UTF_8));
				JSONArray answer = new JSONArray();
				if (path.endsWith("GetTop")) {
					for (int i = 0; i < items.length(); i++) {
						if (items.getJSONObject(i).optBoolean("Top")) {
							answer.put(items.get(i));
						}
					}
				} else {
					int first = (Integer.parseInt(query(uri, "page", "1")) - 1) * PAGE_SIZE;
					for (int i = first; i < Math.min(first + PAGE_SIZE, items.length()); i++) {
						answer.put(items.get(i));
					}
				}
				send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
			} else {
				File file = new File(folder, path);
				if (file.isFile()) {
					// Not image/*: the JVM's URL.getContent() would turn that into an AWT image
					// producer, where Android hands the app an InputStream.
					send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, "text/plain", new byte[0]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", new byte[0]);
		}
	}

	private static String query(URI uri, String name, String fallback) {
		String query = uri.getQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return pair.substring(name.length() + 1);
				}
			}
		}
		return fallback;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
