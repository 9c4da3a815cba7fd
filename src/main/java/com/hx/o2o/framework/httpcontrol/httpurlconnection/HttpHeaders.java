/*
 * Holds extra request headers in insertion order; adding a name again replaces its value, and
 * HttpClient sets each one on the connection.
 */
package com.hx.o2o.framework.httpcontrol.httpurlconnection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra request headers.
 */
public class HttpHeaders {

	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public Map<String, String> getHeaders() {
		return headers;
	}
}
