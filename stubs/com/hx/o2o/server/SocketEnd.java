/*
 * Part of the stand-in for the app's backend (see StandInServer): its WebSocket push end, at
 * HttpConstant.WEB_SOCKET_URL, built on Java-WebSocket's server. A client connects with
 * ?APP_SYSTEM_SESSION_ID=..&type=consumer and is first sent a SYSTEM message with its client key
 * and user key; a CHAT message sent by a logged-in client is stored in the "chats" table and
 * handed on to the open connections of its receiveUserKey. Messages are JSON objects with the
 * properties of com.o2o.msg.api.domain.Message.
 */
package com.hx.o2o.server;

import org.codehaus.jackson.map.ObjectMapper;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SocketEnd extends WebSocketServer {

	private static final ObjectMapper JSON = new ObjectMapper();

	private final StandInServer server;
	private final CountDownLatch started = new CountDownLatch(1);
	private Exception failure;

	SocketEnd(InetSocketAddress address, StandInServer server) {
		super(address);
		this.server = server;
		setReuseAddr(true);
		setDaemon(true);
	}

	/** Starts listening and waits until the port is bound. */
	void open() throws Exception {
		start();
		started.await(10, TimeUnit.SECONDS);
		if (failure != null) {
			throw failure;
		}
	}

	@Override
	public void onStart() {
		started.countDown();
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		String sid = null;
		String descriptor = handshake.getResourceDescriptor();
		int q = descriptor.indexOf('?');
		if (q >= 0) {
			for (String pair : descriptor.substring(q + 1).split("&")) {
				if (pair.startsWith(Request.SESSION + "=")) {
					sid = URLDecoder.decode(pair.substring(Request.SESSION.length() + 1), StandardCharsets.UTF_8);
				}
			}
		}
		Map<String, Object> msg = new LinkedHashMap<String, Object>();
		synchronized (server) {
			Map<String, Object> user = server.state.user(sid);
			String userKey = user == null ? null : State.str(user.get("userId"));
			conn.setAttachment(userKey);
			msg.put("type", "SYSTEM");
			msg.put("receiveClientKey", "client" + server.state.nextId());
			msg.put("receiveUserKey", userKey);
		}
		send(conn, msg);
	}

	@Override
	public void onMessage(WebSocket conn, String text) {
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> msg = JSON.readValue(text, Map.class);
			if ("CHAT".equals(msg.get("type")) && conn.getAttachment() != null) {
				synchronized (server) {
					server.state.table("chats").add(msg);
				}
				push(State.str(msg.get("receiveUserKey")), text);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Sends a message to every open connection of the user; returns how many got it. */
	public int push(String userKey, String text) {
		int sent = 0;
		for (WebSocket conn : getConnections()) {
			if (userKey.equals(conn.getAttachment()) && conn.isOpen()) {
				conn.send(text);
				sent++;
			}
		}
		return sent;
	}

	private static void send(WebSocket conn, Map<String, Object> msg) {
		try {
			conn.send(JSON.writeValueAsString(msg));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
	}

	@Override
	public void onError(WebSocket conn, Exception e) {
		if (conn == null) {
			failure = e;
			started.countDown();
		} else {
			e.printStackTrace();
		}
	}
}
