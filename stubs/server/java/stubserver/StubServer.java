/*
 * Stand-in for the notice and update servers, which can't be had. It serves the files of a data
 * folder under the paths that the keyboard requests (/notice/notice, /attend_admin/version_code3,
 * /attend_admin/version_url3), whatever the query. stubs/server/data holds a notice and version 3.2.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StubServer {

	public static final File DATA = new File("stubs/server/data");

	private final HttpServer mServer;

	/**
	 * Serves data at address, host:port, as the keypad.*.server settings give it.
	 */
	public StubServer(final File data, String address) throws IOException {
		int colon = address.lastIndexOf(':');
		mServer = HttpServer.create(new InetSocketAddress(address.substring(0, colon),
				Integer.parseInt(address.substring(colon + 1))), 0);
		mServer.createContext("/", exchange -> {
			File file = new File(data, exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}
}
