package com.hx.o2o.framework.httpcontrol.httpurlconnection;

/**
 * What a request gave: the URL asked (with the query of a GET), the HTTP status (0 when no
 * reply came) and the body as text.
 */
public class HttpResponse {

	public String url;

	/**
	 * Stays 0 when no connection or reply came.
	 */
	public int statusCode;

	public String responseBody;

	/**
	 * Why the request failed, when it did.
	 */
	public Exception exception;

	public HttpResponse(String url) {
		this.url = url;
	}
}
