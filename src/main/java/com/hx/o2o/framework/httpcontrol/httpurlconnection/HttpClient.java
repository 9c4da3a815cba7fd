/*
 * Sends GET and POST requests on a shared cached pool of daemon threads and reports each request's
 * progress to its HttpHandler through a main-looper Handler. get appends the encoded parameters to
 * the URL and post sends them as a form body; both wrap the call in a Request, which send
 * registers in mRequests before posting onStart and handing it to the executor. Request.run
 * connects, trying once more after a ConnectException, then unregisters itself and posts onSuccess
 * or onError unless it was cancelled. cancelAll empties the registry and cancels each Request,
 * which disconnects any open connection and posts onCancel.
 */
package com.hx.o2o.framework.httpcontrol.httpurlconnection;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests with HttpURLConnection on background threads and reports each one to its
 * HttpHandler on the main thread.
 */
public class HttpClient {

	/**
	 * Milliseconds. A connect that times out throws SocketTimeoutException, which is not a
	 * ConnectException, so run does not retry it.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	/**
	 * How many more times a request is tried when no connection could be made.
	 */
	private static final int MAX_RETRIES = 1;

	/**
	 * A cached pool makes a new thread whenever none is idle, so requests never wait behind each
	 * other; daemon threads do not keep the process alive.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "HttpClient");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Every callback is posted through this handler, so handlers run on the main thread in the
	 * order the callbacks were posted.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	/**
	 * The unfinished requests of this client, guarded by its own lock: send adds, run removes,
	 * cancelAll drains.
	 */
	private final List<Request> mRequests = new ArrayList<Request>();

	public void get(String url, HttpParams params, HttpHandler handler) {
		get(url, null, params, handler);
	}

	public void get(String url, HttpHeaders headers, HttpParams params, HttpHandler handler) {
		String query = params == null ? "" : params.getParamString();
		if (query.length() > 0) {
			// Example: "a.do?x=1" with b=2 becomes "a.do?x=1&b=2", and "a.do" becomes "a.do?b=2";
			// empty or null params leave the URL as it is.
			url += (url.contains("?") ? "&" : "?") + query;
		}
		// A null body marks the request as a GET, so execute writes no output.
		send(new Request("GET", url, headers, null, handler));
	}

	public void post(String url, HttpParams params, HttpHandler handler) {
		post(url, null, params, handler);
	}

	public void post(String url, HttpHeaders headers, HttpParams params, HttpHandler handler) {
		// Null params still give an empty, non-null body, so the POST goes out with the form
		// Content-Type and a zero length.
		String body = params == null ? "" : params.getParamString();
		send(new Request("POST", url, headers, body, handler));
	}

	/**
	 * Stops every request of this client that has not finished; their handlers get onCancel.
	 */
	public void cancelAll() {
		List<Request> requests;
		synchronized (mRequests) {
			// The list is copied and cleared under the lock, and the requests are cancelled after
			// it is released, so their disconnects run outside the lock that run also takes.
			requests = new ArrayList<Request>(mRequests);
			mRequests.clear();
		}
		for (Request request : requests) {
			request.cancel();
		}
	}

	private void send(final Request request) {
		synchronized (mRequests) {
			// Registered before onStart is posted and before a worker can run it, so cancelAll
			// reaches it at once and onStart is the first callback queued.
			mRequests.add(request);
		}
		deliver(request, Callback.START);
		EXECUTOR.execute(request);
	}

	private enum Callback {
		START, RETRY, SUCCESS, ERROR, CANCEL
	}

	/**
	 * Posts a callback to the main thread. Once a request is cancelled only onCancel reaches its
	 * handler, and only once.
	 */
	private void deliver(final Request request, final Callback callback) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				HttpHandler handler = request.handler;
				HttpResponse response = request.response;
				if (callback == Callback.CANCEL) {
					handler.onCancel(response);
				} else if (!request.cancelled) {
					switch (callback) {
					case START:
						handler.onStart(response);
						break;
					case RETRY:
						handler.onRetry(response);
						break;
					case SUCCESS:
						handler.onSuccess(response);
						break;
					default:
						handler.onError(response);
						break;
					}
				}
			}
		});
	}

	private class Request implements Runnable {
		final String method;
		final HttpHeaders headers;
		final String body;
		final HttpHandler handler;
		final HttpResponse response;
		/**
		 * Volatile because the cancelling thread sets it while the worker loop and main-thread
		 * callbacks read it.
		 */
		volatile boolean cancelled;
		/**
		 * Lets cancel disconnect, from another thread, the connection a worker is blocked on.
		 */
		volatile HttpURLConnection connection;

		Request(String method, String url, HttpHeaders headers, String body, HttpHandler handler) {
			this.method = method;
			this.headers = headers;
			this.body = body;
			this.handler = handler;
			this.response = new HttpResponse(url);
		}

		void cancel() {
			if (!cancelled) {
				// Set before the disconnect, so the exception that the disconnect causes in run
				// ends the loop without an error being reported.
				cancelled = true;
				HttpURLConnection c = connection;
				if (c != null) {
					c.disconnect();
				}
				deliver(this, Callback.CANCEL);
			}
		}

		@Override
		public void run() {
			boolean ok = false;
			// With MAX_RETRIES 1: attempt 0 throws ConnectException and posts onRetry, attempt 1
			// throws again and 1 >= 1 breaks, so onError follows after two tries at most.
			for (int attempt = 0; !cancelled; attempt++) {
				try {
					ok = execute();
					break;
				} catch (ConnectException e) {
					response.exception = e;
					if (attempt >= MAX_RETRIES) {
						break;
					}
					deliver(this, Callback.RETRY);
				} catch (Exception e) {
					response.exception = e;
					break;
				}
			}
			// Removed on every path, so a finished request is no longer touched by cancelAll.
			synchronized (mRequests) {
				mRequests.remove(this);
			}
			if (!cancelled) {
				// A cancelled request gets neither result here; its onCancel was posted by cancel.
				deliver(this, ok ? Callback.SUCCESS : Callback.ERROR);
			}
		}

		/**
		 * @return whether the reply had a 2xx status
		 */
		private boolean execute() throws IOException {
			HttpURLConnection c = (HttpURLConnection) new URL(response.url).openConnection();
			connection = c;
			try {
				c.setConnectTimeout(CONNECT_TIMEOUT);
				c.setReadTimeout(READ_TIMEOUT);
				c.setRequestMethod(method);
				c.setRequestProperty("Accept-Charset", "UTF-8");
				if (headers != null) {
					for (Map.Entry<String, String> header : headers.getHeaders().entrySet()) {
						c.setRequestProperty(header.getKey(), header.getValue());
					}
				}
				if (body != null) {
					byte[] bytes = body.getBytes("UTF-8");
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					c.setFixedLengthStreamingMode(bytes.length);
					OutputStream out = c.getOutputStream();
					out.write(bytes);
					out.close();
				}
				// This sends the request and waits for the status; if it throws, statusCode keeps
				// its initial 0.
				response.statusCode = c.getResponseCode();
				boolean ok = response.statusCode >= 200 && response.statusCode < 300;
				// A non-2xx reply is read from the error stream, which can be null, and then
				// responseBody stays null.
				InputStream in = ok ? c.getInputStream() : c.getErrorStream();
				if (in != null) {
					response.responseBody = read(in);
				}
				return ok;
			} finally {
				c.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// The bytes are decoded as UTF-8 whatever charset the reply names.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
