package com.hx.o2o.framework.httpcontrol.httpurlconnection;

/**
 * The callbacks of one request, all called on the main thread: onStart when it is sent, onRetry
 * before each new try after a failed connection, then exactly one of onSuccess (a 2xx reply),
 * onError (another status or no reply) and onCancel.
 */
public abstract class HttpHandler {

	/**
	 * Called before any network work, so only url is set and statusCode is 0.
	 */
	public abstract void onStart(HttpResponse response);

	public abstract void onSuccess(HttpResponse response);

	public abstract void onError(HttpResponse response);

	public abstract void onCancel(HttpResponse response);

	public abstract void onRetry(HttpResponse response);
}
