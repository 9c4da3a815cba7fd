package com.hx.o2o.framework.httpcontrol.httpurlconnection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, sent as a query string (GET) or a form body (POST), UTF-8 encoded.
 */
public class HttpParams {

	/**
	 * Insertion order is kept, so the query or form lists parameters in the order they were put.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public HttpParams() {
	}

	/**
	 * @param params copied; entries with a null name or value are left out
	 */
	public HttpParams(Map<String, String> params) {
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				put(entry.getKey(), entry.getValue());
			}
		}
	}

	public void put(String name, String value) {
		// A null name or value is dropped without notice. Putting an existing name replaces its
		// value but keeps its first position.
		if (name != null && value != null) {
			params.put(name, value);
		}
	}

	public Map<String, String> getParams() {
		return params;
	}

	/**
	 * @return the URL-encoded form, e.g. "a=1&b=x%2By"
	 */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by Java, so this is never reached.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
