/*
 * Stand-in for the WebSocket library's client interface (de.tavendo.autobahn.WebSocket) and its
 * event handler.
 */
package de.tavendo.autobahn;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public interface WebSocket {

	/** Connection events; WebSocketConnection calls them on the main looper. */
	interface ConnectionHandler {

		void onOpen();

		/** code is the close code of the WebSocket protocol, or -1 when no connection was made. */
		void onClose(int code, String reason);

		void onTextMessage(String payload);

		void onRawTextMessage(byte[] payload);

		void onBinaryMessage(byte[] payload);
	}

	void connect(String wsUri, String[] wsSubprotocols, ConnectionHandler handler, WebSocketOptions options,
			List<BasicNameValuePair> headers) throws WebSocketException;

	void disconnect();

	boolean reconnect();

	boolean isConnected();

	void sendTextMessage(String payload);
}
