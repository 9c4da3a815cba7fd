/*
 * Stand-in for the WebSocket library's client (de.tavendo.autobahn.WebSocketConnection), handing on
 * to Java-WebSocket's client. connect() returns at once and connects in the background; the headers
 * (and the subprotocols, if any) go with the opening handshake; every event reaches the handler on
 * the main looper.
 */
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketConnection implements WebSocket {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private URI uri;
	private Map<String, String> httpHeaders;
	private int connectTimeout;
	private ConnectionHandler handler;
	private volatile WebSocketClient client;

	@Override
	public void connect(String wsUri, String[] wsSubprotocols, ConnectionHandler handler,
			WebSocketOptions options, List<BasicNameValuePair> headers) throws WebSocketException {
		try {
			uri = new URI(wsUri);
		} catch (URISyntaxException e) {
			throw new WebSocketException("invalid WebSocket URI: " + wsUri, e);
		}
		httpHeaders = new HashMap<String, String>();
		if (headers != null) {
			for (BasicNameValuePair header : headers) {
				httpHeaders.put(header.getName(), header.getValue());
			}
		}
		if (wsSubprotocols != null && wsSubprotocols.length > 0) {
			httpHeaders.put("Sec-WebSocket-Protocol", String.join(", ", wsSubprotocols));
		}
		connectTimeout = options != null ? options.getSocketConnectTimeout() : 0;
		this.handler = handler;
		open();
	}

	private synchronized void open() {
		// A client still opening isn't closed here: it closes itself once open (Client.onOpen).
		if (client != null && client.isOpen()) {
			client.close();
		}
		client = new Client(uri, httpHeaders, connectTimeout);
		client.connect();
	}

	@Override
	public synchronized void disconnect() {
		if (client != null) {
			if (client.isOpen()) {
				client.close();
			}
			client = null;
		}
	}

	/** Opens a new connection to the last address, closing the current one; false before connect(). */
	@Override
	public boolean reconnect() {
		if (uri == null) {
			return false;
		}
		open();
		return true;
	}

	@Override
	public boolean isConnected() {
		WebSocketClient current = client;
		return current != null && current.isOpen();
	}

	/** Throws when not connected. */
	@Override
	public void sendTextMessage(String payload) {
		WebSocketClient current = client;
		if (current == null) {
			throw new IllegalStateException("not connected");
		}
		current.send(payload);
	}

	private class Client extends WebSocketClient {

		Client(URI uri, Map<String, String> httpHeaders, int connectTimeout) {
			super(uri, new Draft_6455(), httpHeaders, connectTimeout);
		}

		@Override
		public void onOpen(ServerHandshake handshake) {
			// A connection replaced or dropped while it was still opening is closed once open.
			synchronized (WebSocketConnection.this) {
				if (client != this) {
					close();
					return;
				}
			}
			post(new Runnable() {
				@Override
				public void run() {
					handler.onOpen();
				}
			});
		}

		@Override
		public void onMessage(final String message) {
			post(new Runnable() {
				@Override
				public void run() {
					handler.onTextMessage(message);
				}
			});
		}

		@Override
		public void onMessage(ByteBuffer bytes) {
			final byte[] payload = new byte[bytes.remaining()];
			bytes.get(payload);
			post(new Runnable() {
				@Override
				public void run() {
					handler.onBinaryMessage(payload);
				}
			});
		}

		@Override
		public void onClose(final int code, final String reason, boolean remote) {
			post(new Runnable() {
				@Override
				public void run() {
					handler.onClose(code, reason);
				}
			});
		}

		@Override
		public void onError(Exception ex) {
			// Java-WebSocket closes the connection after an error, and onClose reports it.
		}

		/** Drops the events of a connection that reconnect() has since replaced. */
		private void post(final Runnable event) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					WebSocketClient current = client;
					if (current == null || current == Client.this) {
						event.run();
					}
				}
			});
		}
	}
}
