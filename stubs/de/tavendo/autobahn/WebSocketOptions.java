/*
 * Stand-in for the WebSocket library's options (de.tavendo.autobahn.WebSocketOptions): the connect
 * timeout in milliseconds (0 means none).
 */
package de.tavendo.autobahn;

public class WebSocketOptions {
	private int socketConnectTimeout;

	public void setSocketConnectTimeout(int timeout) {
		this.socketConnectTimeout = timeout;
	}

	public int getSocketConnectTimeout() {
		return socketConnectTimeout;
	}
}
