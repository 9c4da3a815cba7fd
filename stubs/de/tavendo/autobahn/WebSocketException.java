/*
 * Stand-in for the WebSocket library's error (de.tavendo.autobahn.WebSocketException).
 */
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
	private static final long serialVersionUID = 1L;

	public WebSocketException(String message, Throwable cause) {
		super(message, cause);
	}
}
