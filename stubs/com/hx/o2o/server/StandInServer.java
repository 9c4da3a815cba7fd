/*
 * Stands in for the app's backend: the shop's HTTP interfaces (JSON replies), its pages, its image
 * server and its WebSocket push end. A small working replacement on loopback at the address that
 * HttpConstant takes from the system property "o2o.server"; state lives in memory (State), seeded
 * from seed.json beside this file. The launcher and tests start it in-process.
 */
package com.hx.o2o.server;

import com.hx.o2o.framework.constant.HttpConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {

	/** The areas that register endpoints, one line each. */
	private static final Endpoints[] AREAS = {
		new StartEndpoints(),
		new AccountEndpoints(),
		new BrowseEndpoints(),
		new ShopEndpoints(),
		new PhotoEndpoints(),
		new OrderEndpoints(),
		new MineEndpoints(),
		new MessageEndpoints(),
	};

	/** An endpoint: computes the reply to one request. */
	public interface Handler {
		Reply handle(Request req) throws Exception;
	}

	private static StandInServer running;

	private final HttpServer http;
	private final SocketEnd socket;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final Map<String, Handler> prefixRoutes = new HashMap<String, Handler>();
	State state;

	/** Starts the server, or returns the one already running in this JVM. */
	public static synchronized StandInServer start() {
		if (running == null) {
			try {
				running = new StandInServer();
			} catch (Exception e) {
				throw new IllegalStateException("stand-in server did not start at " + HttpConstant.SERVER, e);
			}
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			try {
				running.socket.stop(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			running = null;
		}
	}

	/** Puts the state back to the seed (users, sessions, stored data). */
	public static synchronized void reset() {
		if (running != null) {
			synchronized (running) {
				running.state = State.load();
			}
		}
	}

	/** The running server's state, for tests that check what a request stored. */
	public static State state() {
		return start().state;
	}

	/** The WebSocket end, to push a message to a user's open connections. */
	public static SocketEnd socket() {
		return start().socket;
	}

	private StandInServer() throws Exception {
		state = State.load();
		for (Endpoints area : AREAS) {
			area.register(this);
		}
		onPrefix(HttpConstant.URL, this::image);
		URI base = URI.create(HttpConstant.SERVER);
		http = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		http.createContext("/", this::dispatch);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		}));
		URI ws = URI.create(HttpConstant.WEB_SOCKET_URL);
		socket = new SocketEnd(new InetSocketAddress(ws.getHost(), ws.getPort()), this);
		socket.open();
		http.start();
	}

	/** Registers an endpoint for one address (a HttpConstant value; anything after "?" is ignored). */
	public void on(String url, Handler handler) {
		routes.put(path(url), handler);
	}

	/** Registers an endpoint for every address that starts with the given one. */
	public void onPrefix(String url, Handler handler) {
		prefixRoutes.put(path(url), handler);
	}

	private static String path(String url) {
		String p = url.startsWith(HttpConstant.SERVER) ? url.substring(HttpConstant.SERVER.length()) : url;
		int q = p.indexOf('?');
		return q < 0 ? p : p.substring(0, q);
	}

	private Handler find(String path) {
		Handler h = routes.get(path);
		String best = null;
		if (h == null) {
			for (String prefix : prefixRoutes.keySet()) {
				if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
					best = prefix;
				}
			}
			h = best == null ? null : prefixRoutes.get(best);
		}
		return h;
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Request req = new Request(exchange, this);
			Handler h = find(req.path);
			synchronized (this) {
				if (h != null) {
					reply = h.handle(req);
				} else if (req.path.endsWith(".htm") || req.path.endsWith(".html")) {
					reply = Reply.html(req.path, "<p>" + req.path + "</p>");
				} else {
					reply = Reply.notFound(req.path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.error(e);
		}
		reply.send(exchange);
	}

	/**
	 * Serves an image path: the bytes uploaded under it, else a small PNG whose colour comes from the
	 * path. The size suffix the app appends (".600x600.jpg", ".1000x1000_80.jpg", ...) is ignored.
	 */
	private Reply image(Request req) {
		String key = req.path.substring(path(HttpConstant.URL).length()).replaceAll("\\.?\\d+x\\d+(_\\d+)?\\.jpg$", "");
		byte[] bytes = state.images.get(key);
		return Reply.image(bytes != null ? bytes : png(key.hashCode() & 0xffffff, 64));
	}

	/** A square PNG of one colour (0xRRGGBB). */
	static byte[] png(int rgb, int size) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(raw);
			for (int y = 0; y < size; y++) {
				z.write(0);
				for (int x = 0; x < size; x++) {
					z.write(rgb >> 16);
					z.write(rgb >> 8);
					z.write(rgb);
				}
			}
			z.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes("US-ASCII"));
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
