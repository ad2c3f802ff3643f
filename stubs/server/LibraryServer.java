// Stand-in: the library's server: the two unread counts and the shelf of borrowed codes.
// Run: java stubs/server/LibraryServer.java PORT MESSAGE_CENTER_UNREAD FEEDBACK_UNREAD
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LibraryServer {
	public static HttpServer start(int port, int messageCenterUnRead, int feedbackUnRead) throws IOException {
		Set<String> shelf = ConcurrentHashMap.newKeySet();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/unread/messageCenter", ex -> answer(ex, "" + messageCenterUnRead));
		server.createContext("/unread/feedback", ex -> answer(ex, "" + feedbackUnRead));
		server.createContext("/borrow", ex -> {
			String code = URLDecoder.decode(ex.getRequestURI().getRawQuery().replaceFirst("^code=", ""), "UTF-8");
			answer(ex, shelf.add(code) ? "added" : "already on the shelf");
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange ex, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
	}
}
