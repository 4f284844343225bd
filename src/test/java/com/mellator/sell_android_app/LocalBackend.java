package com.mellator.sell_android_app;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * The sellers' back-end for tests: an HTTP server on this machine's loopback that answers each
 * path with what a test put there (404 otherwise). One server serves the whole test run, because
 * APIInterface builds its URLs once from the first baceUrl it sees; TestCustomApp points the app
 * at it before that.
 */
public final class LocalBackend {

	private static final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
	private static final Map<String, Integer> codes = new ConcurrentHashMap<>();
	private static HttpServer server;

	private LocalBackend() {
	}

	/** Starts the server once, forgets earlier answers and points CustomApp.baceUrl at it. */
	public static synchronized String point() {
		if (server == null) {
			try {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			server.createContext("/", exchange -> {
				String path = exchange.getRequestURI().getPath();
				byte[] body = bodies.get(path);
				int code = body == null ? 404 : codes.getOrDefault(path, 200);
				if (body == null) {
					body = new byte[0];
				}
				exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			});
			server.start();
		}
		bodies.clear();
		codes.clear();
		String url = url("/");
		if (CustomApp.app != null) {
			CustomApp.app.baceUrl = url;
		}
		return url;
	}

	public static String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public static void answer(String path, byte[] body) {
		answer(path, 200, body);
	}

	public static void answer(String path, int code, byte[] body) {
		bodies.put(path, body);
		codes.put(path, code);
	}

	public static void answer(String path, String json) {
		answer(path, json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	/** Runs the main looper until the condition holds (background work posts back to it). */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			ShadowLooper.idleMainLooper();
		}
	}
}
