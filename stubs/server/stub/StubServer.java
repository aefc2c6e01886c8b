/*
 * Stand-in for every server the app calls (the community API, the game/update/video API, image hosts,
 * stat reports). Nothing of the real servers can be had here: this is a small local replacement,
 * plain HTTP/1.1 on JDK sockets (the JDK's com.sun.net.httpserver refuses the unencoded JSON that the
 * app puts in some query strings), listening on 127.0.0.1:80 and, with TLS, :443. stubs/hosts maps every host the app names to
 * 127.0.0.1. Its state lives in memory, seeded from stubs/server/data.json; every answer is computed
 * from the request and that state.
 */
package stub;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class StubServer {

	/** One request as the server saw it. */
	public static final class Call {
		public final String host;
		public final String path;
		public final Map<String, String> params;

		Call(String host, String path, Map<String, String> params) {
			this.host = host;
			this.path = path;
			this.params = params;
		}

		@Override
		public String toString() {
			return host + path + " " + params;
		}
	}

	private static final String STOP_KEY = "stub.server.stop";
	private static ServerSocket http;
	private static ServerSocket https;
	private static JSONObject state;
	private static final Map<String, Function<Map<String, String>, Object>> ACTIONS = new HashMap<>();
	/** Every request, in order. */
	public static final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

	static {
		HomeActions.register();
		GameActions.register();
		ManagerActions.register();
		NewsActions.register();
		MyActions.register();
		VideoActions.register();
		FloatingActions.register();
		DetailActions.register();
		DriverActions.register();
	}

	private StubServer() {
	}

	/** Adds an action; its function gets the request's parameters and gives the answer (a JSONObject, or bytes). */
	static void action(String name, Function<Map<String, String>, Object> handler) {
		ACTIONS.put(name, handler);
	}

	/** The live state, as seeded from data.json and changed by requests since. */
	public static synchronized JSONObject state() {
		return state;
	}

	/** Starts the server once per JVM and reseeds its state from data.json. */
	public static synchronized void start() {
		try {
			state = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
			calls.clear();
			if (http != null) {
				return;
			}
			// A server left by another class loader of this JVM holds the ports: stop it first.
			Object other = System.getProperties().get(STOP_KEY);
			if (other instanceof Runnable) {
				((Runnable) other).run();
			}
			InetAddress local = InetAddress.getByName("127.0.0.1");
			http = new ServerSocket(80, 50, local);
			https = sslContext().getServerSocketFactory().createServerSocket(443, 50, local);
			listen(http);
			listen(https);
			ServerSocket plain = http;
			ServerSocket secure = https;
			Runnable stop = () -> {
				try {
					plain.close();
					secure.close();
				} catch (IOException e) {
					// already closed
				}
			};
			System.getProperties().put(STOP_KEY, stop);
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server did not start", e);
		}
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub.jks"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private static void listen(ServerSocket server) {
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					Thread worker = new Thread(() -> serve(socket), "stub-server-call");
					worker.setDaemon(true);
					worker.start();
				} catch (IOException e) {
					// closed
				}
			}
		}, "stub-server");
		t.setDaemon(true);
		t.start();
	}

	/** One HTTP/1.1 exchange; the connection closes after the answer. */
	private static void serve(Socket socket) {
		try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
			String[] request = line(in).split(" ");
			Map<String, String> headers = new HashMap<>();
			for (String h; !(h = line(in)).isEmpty();) {
				int colon = h.indexOf(':');
				headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
			}
			byte[] requestBody = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
			for (int off = 0, n; off < requestBody.length && (n = in.read(requestBody, off, requestBody.length - off)) > 0;) {
				off += n;
			}
			String target = request[1];
			int q = target.indexOf('?');
			String path = q < 0 ? target : target.substring(0, q);
			Map<String, String> params = new LinkedHashMap<>();
			parse(q < 0 ? null : target.substring(q + 1), params);
			parse(new String(requestBody, StandardCharsets.UTF_8), params);
			String host = String.valueOf(headers.get("host")).replaceAll(":\\d+$", "");
			calls.add(new Call(host, path, params));
			byte[] body;
			String type = "application/json; charset=utf-8";
			String status = "200 OK";
			try {
				Object answer = answer(path, params);
				if (answer instanceof byte[]) {
					body = (byte[]) answer;
					type = path.endsWith(".png") || path.endsWith(".jpg") ? "image/png" : "text/html; charset=utf-8";
				} else if (answer == null) {
					status = "404 Not Found";
					body = new byte[0];
				} else {
					body = answer.toString().getBytes(StandardCharsets.UTF_8);
				}
			} catch (Exception e) {
				status = "500 Internal Server Error";
				body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			}
			out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(body);
			out.flush();
		} catch (Exception e) {
			// the client went away
		}
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int c; (c = in.read()) >= 0 && c != '\n';) {
			if (c != '\r') {
				out.write(c);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static synchronized Object answer(String path, Map<String, String> params) throws Exception {
		if (path.endsWith(".png") || path.endsWith(".jpg")) {
			return Files.readAllBytes(Paths.get("stubs/server/placeholder.png"));
		}
		String action = params.get("action");
		Function<Map<String, String>, Object> handler = ACTIONS.get(action == null ? path : action);
		if (handler == null) {
			JSONObject err = new JSONObject();
			err.put("err", 1);
			err.put("msg", "unknown action " + action);
			return err;
		}
		return handler.apply(params);
	}

	private static void parse(String query, Map<String, String> params) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
				params.put(key, value);
			}
		}
	}
}
