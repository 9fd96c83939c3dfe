/*
 * Serves canned responses to the app during tests: a local JDK HttpServer binds to the port of the
 * category link string, and answer registers a body under the raw path plus query of a link string
 * and suffix. Requests with no registered body get a 404 with no body, which the app sees as a
 * failed request. close stops the server so the next test can bind the same port.
 */
package reuben.android.hospitech;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;

/** The tests' catalogue server: on the port of the link strings, answers each path and query with the test's own body. */
class CatalogueServer implements AutoCloseable {
	private final Map<String, byte[]> bodies = new HashMap<>();
	private final HttpServer server;

	CatalogueServer() throws IOException {
		int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.category)).getPort();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			// The lookup key must be built from the raw path and query exactly as answer builds
			// it, or registered bodies are missed.
			byte[] bytes = bodies.getOrDefault(exchange.getRequestURI().toString(), new byte[0]);
			// A length of -1 sends the 404 with no body at all.
			exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
	}

	/** Answers the link string's path (and query) with body. */
	CatalogueServer answer(int link, String suffix, String body) {
		return answer(link, suffix, body.getBytes(StandardCharsets.UTF_8));
	}

	CatalogueServer answer(int link, String suffix, byte[] body) {
		URI uri = URI.create(RuntimeEnvironment.getApplication().getString(link) + suffix);
		bodies.put(uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()), body);
		return this;
	}

	/** A PNG image of the given size. */
	static byte[] png(int width, int height) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
