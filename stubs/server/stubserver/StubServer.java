// Stand-in for the app's backend (www.housing.example, www.housing-app.example, www.payserver.example):
// a small HTTP server on loopback that the app reaches through the JVM's http.proxyHost/http.proxyPort.
// Its data lives in memory, loaded from seed.json; every answer is computed from that data and from
// what earlier requests changed.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

	/** One endpoint: answers a request from the data. */
	public interface Endpoint {
		Object handle(Request r) throws Exception;
	}

	/** A request: endpoint name, path and decoded query. */
	public static class Request {
		public final String host;
		public final String path;
		public final String name;
		public final Map<String, String> query;

		Request(String host, String path, Map<String, String> query) {
			this.host = host;
			this.path = path;
			this.name = path.substring(path.lastIndexOf('/') + 1).trim();
			this.query = query;
		}

		public String get(String key) {
			String v = query.get(key);
			return v == null || v.equals("null") ? "" : v.trim();
		}

		public int getInt(String key, int def) {
			try {
				return Integer.parseInt(get(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	/** Raw bytes with a content type (XML, HTML, images). */
	public static class Raw {
		final String type;
		final byte[] body;

		public Raw(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}

		public Raw(String type, String body) {
			this(type, body.getBytes(StandardCharsets.UTF_8));
		}
	}

	static final Gson GSON = new Gson();
	static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	public final JsonObject data = new JsonObject();
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private HttpServer http;
	private RawUrls front;

	public StubServer() {
		endpoints.put("version.xml", r -> {
			JsonObject v = data.getAsJsonObject("version");
			return new Raw("text/xml; charset=utf-8", "<update><version>" + v.get("code").getAsInt()
					+ "</version><name>" + v.get("name").getAsString() + "</name><url>" + v.get("url").getAsString()
					+ "</url></update>");
		});
	}

	/** Adds the top-level keys of a seed file (a resource under /seed/) to the data. */
	public void load(String seed) throws Exception {
		InputStream in = StubServer.class.getResourceAsStream("/seed/" + seed);
		JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		in.close();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			data.add(e.getKey(), e.getValue());
		}
	}

	/** The object data[name], made empty on first use. */
	public JsonObject table(String name) {
		if (!data.has(name)) {
			data.add(name, new JsonObject());
		}
		return data.getAsJsonObject(name);
	}

	/** The array data[name], made empty on first use. */
	public JsonArray array(String name) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		return data.getAsJsonArray(name);
	}

	/** The next id for a kind of record (orders, guests, ...). */
	public int nextId(String kind) {
		JsonObject ids = table("nextIds");
		int id = ids.has(kind) ? ids.get(kind).getAsInt() : 1000;
		ids.addProperty(kind, id + 1);
		return id;
	}

	public static JsonObject jresult(Object value) {
		JsonObject o = new JsonObject();
		o.add("jresult", value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
		return o;
	}

	public void register(String name, Endpoint e) {
		endpoints.put(name, e);
	}

	/** Starts on 127.0.0.1 (port 0: any free port) and returns the port. */
	public int start(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::serve);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		http.start();
		front = new RawUrls(port, http.getAddress().getPort());
		return front.port();
	}

	public void stop() {
		front.close();
		http.stop(0);
	}

	private void serve(HttpExchange ex) {
		try {
			String uri = ex.getRequestURI().toString();
			String host = ex.getRequestHeaders().getFirst("Host");
			int scheme = uri.indexOf("://");
			if (scheme >= 0) {
				int slash = uri.indexOf('/', scheme + 3);
				host = uri.substring(scheme + 3, slash < 0 ? uri.length() : slash);
				uri = slash < 0 ? "/" : uri.substring(slash);
			}
			int q = uri.indexOf('?');
			String path = q < 0 ? uri : uri.substring(0, q);
			Request r = new Request(host, path, parseQuery(q < 0 ? "" : uri.substring(q + 1)));
			Object out;
			Endpoint e = endpoints.get(r.name);
			if (e != null) {
				synchronized (this) {
					out = e.handle(r);
				}
			} else if (r.name.matches("(?i).*\\.(png|jpe?g|gif)")) {
				out = new Raw("image/png", PNG);
			} else {
				out = null;
			}
			if (out == null) {
				send(ex, 404, new Raw("text/plain", "no such endpoint: " + path));
			} else if (out instanceof Raw) {
				send(ex, 200, (Raw) out);
			} else {
				send(ex, 200, new Raw("application/json; charset=utf-8", out instanceof JsonElement
						? out.toString() : GSON.toJson(out)));
			}
		} catch (Exception err) {
			err.printStackTrace();
			try {
				send(ex, 500, new Raw("text/plain", String.valueOf(err)));
			} catch (Exception ignored) {
			}
		}
	}

	private static void send(HttpExchange ex, int status, Raw raw) throws java.io.IOException {
		ex.getResponseHeaders().set("Content-Type", raw.type);
		ex.sendResponseHeaders(status, raw.body.length);
		OutputStream os = ex.getResponseBody();
		os.write(raw.body);
		os.close();
	}

	/**
	 * Decodes a query sent percent-encoded (UTF-8) or raw: the app sends Chinese both ways, and
	 * on the "Android &lt; 5" path as UTF-8 bytes reread as ISO-8859-1.
	 */
	static Map<String, String> parseQuery(String query) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq));
			map.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return map;
	}

	static String decode(String s) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length()) {
				bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else if (c == '+') {
				bytes.write(' ');
			} else if (c < 256) {
				bytes.write(c);
			} else {
				byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
				bytes.write(b, 0, b.length);
			}
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	public static void main(String[] args) throws Exception {
		StubServer s = Apis.create();
		int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("stub server on 127.0.0.1:" + port);
	}
}
