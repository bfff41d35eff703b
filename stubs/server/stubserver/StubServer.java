/*
 * Stand-in for the app's back end (https://api.insurance-portal.example/gstphone/...), which can't
 * be had. A small HTTP server on this machine: it loads the sample records under stubs/server/data
 * and answers each endpoint the app calls by computing from those records and the request's
 * fields. Start it with `new StubServer(0)` (a free loopback port) or its main method, and point
 * the app at it with -Dguoshoutong.server=http://127.0.0.1:PORT.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

	/** One endpoint: computes the answer body from the posted request. */
	public interface Api {
		String answer(JsonObject req);
	}

	static final Gson GSON = new Gson();
	final JsonObject data = new JsonObject();
	private final Map<String, Api> apis = new HashMap<>();
	private final HttpServer http;

	public StubServer(int port) throws IOException {
		File dir = new File(System.getProperty("stubserver.data", "stubs/server/data"));
		File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
		for (File f : files) {
			JsonObject part = JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : part.entrySet()) {
				data.add(e.getKey(), e.getValue());
			}
		}
		CoreApi.register(this);
		ProductApi.register(this);
		QueryApi.register(this);
		ClientApi.register(this);
		SettingApi.register(this);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The base address the app's guoshoutong.server property takes. */
	public String address() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	/** Registers an endpoint by its path under /gstphone, e.g. "/login/login.cay". */
	void on(String path, Api api) {
		apis.put("/gstphone" + path, api);
	}

	/** The records of one kind, e.g. "users"; tests may change them in place. */
	public JsonArray records(String kind) {
		return data.has(kind) ? data.getAsJsonArray(kind) : new JsonArray();
	}

	/** A field as a string, "" when missing or null. */
	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** The records of one user, by their "userId" field. */
	JsonArray ofUser(String kind, String userId) {
		JsonArray out = new JsonArray();
		for (JsonElement e : records(kind)) {
			if (str(e.getAsJsonObject(), "userId").equals(userId)) {
				out.add(e);
			}
		}
		return out;
	}

	/** Page n (from 1) of size records; an empty array past the last page or for a bad number. */
	static JsonArray page(JsonArray list, String page, int size) {
		JsonArray out = new JsonArray();
		int n;
		try {
			n = Integer.parseInt(page);
		} catch (NumberFormatException e) {
			return out;
		}
		for (int i = (n - 1) * size; n > 0 && i < n * size && i < list.size(); i++) {
			out.add(list.get(i));
		}
		return out;
	}

	private void handle(HttpExchange ex) throws IOException {
		String body = "";
		Api api = apis.get(ex.getRequestURI().getPath());
		int status = api == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK;
		if (api != null) {
			try (Reader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
				JsonElement req = JsonParser.parseReader(r);
				body = api.answer(req.isJsonObject() ? req.getAsJsonObject() : new JsonObject());
			} catch (RuntimeException e) {
				status = HttpURLConnection.HTTP_INTERNAL_ERROR;
				body = String.valueOf(e);
			}
		}
		byte[] out = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server on " + server.address());
	}
}
