package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Front door of the stub server. The app writes raw Chinese and spaces into URLs; Android's
 * HttpURLConnection percent-encodes them, the JDK's sends them as they are, and com.sun's HttpServer
 * answers such a request line 400 (or cuts it at the space). This relay percent-encodes the URL of each
 * request line, as Android would have sent it, and hands the request on to the HttpServer.
 */
class RawUrls {

	private final ServerSocket front;
	private final ExecutorService pool = Executors.newCachedThreadPool();

	RawUrls(int port, final int target) throws IOException {
		front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		pool.execute(() -> {
			while (!front.isClosed()) {
				try {
					Socket client = front.accept();
					pool.execute(() -> relay(client, target));
				} catch (IOException closed) {
				}
			}
		});
	}

	int port() {
		return front.getLocalPort();
	}

	void close() {
		try {
			front.close();
		} catch (IOException ignored) {
		}
		pool.shutdownNow();
	}

	private static void relay(Socket client, int target) {
		try (Socket c = client) {
			byte[] head;
			while ((head = readHead(c.getInputStream())) != null) {
				try (Socket up = new Socket(InetAddress.getByName("127.0.0.1"), target)) {
					up.getOutputStream().write(rewrite(head));
					up.getInputStream().transferTo(c.getOutputStream());
				}
			}
		} catch (IOException ignored) {
		}
	}

	/** The request head (request line and headers, up to the empty line), or null at the end. */
	private static byte[] readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) >= 0) {
			head.write(b);
			byte[] h = head.toByteArray();
			int n = h.length;
			if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
				return h;
			}
		}
		return null;
	}

	/** Percent-encodes the URL of the request line and asks the server to close after its answer. */
	static byte[] rewrite(byte[] head) {
		String s = new String(head, StandardCharsets.ISO_8859_1);
		int eol = s.indexOf("\r\n");
		String line = s.substring(0, eol);
		int first = line.indexOf(' ');
		int last = line.lastIndexOf(" HTTP/");
		StringBuilder url = new StringBuilder();
		for (char c : line.substring(first + 1, last).trim().toCharArray()) {
			if (c <= ' ' || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
				url.append(String.format("%%%02X", (int) c));
			} else {
				url.append(c);
			}
		}
		String out = line.substring(0, first + 1) + url + line.substring(last) + "\r\nConnection: close"
				+ s.substring(eol);
		return out.getBytes(StandardCharsets.ISO_8859_1);
	}
}
