/*
 * Stand-in for the APM agent's HTTP hooks (com.albetor.sdk.instrumentation.HttpInstrumentation): they
 * measure nothing and hand each call on to the HTTP client or the URL.
 */
package com.albetor.sdk.instrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpInstrumentation {

	public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	public static InputStream openStream(URL url) throws IOException {
		return url.openStream();
	}
}
