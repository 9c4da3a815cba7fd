/*
 * Tests HttpControl.commit against a loopback HttpServer that records the method and decoded
 * parameters of each request to /api and answers with the configured status and body. setUp starts
 * the server on a free port and puts session id S-1 and a loaded city with region 7 into
 * UserDataManager; tearDown stops the server and clears both. A test may change reply or status,
 * then calls commit. commit idles the main looper until the callback has stored success and
 * result. The assertions then check what the server saw and what the callback got.
 */
package com.hx.o2o.framework.httpcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hx.o2o.framework.application.HxApp;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.utils.PreferencesUtils;
import com.o2o.api.domain.comm.SystemRegion;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * HttpControl against a loopback server that records what it is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpControlTest {

	private HttpServer server;
	private String url;
	/** The last request: its method, and its query or form parameters */
	private volatile String method;
	/**
	 * Volatile because the handler writes these fields on the server's thread while the test reads
	 * them on its own.
	 */
	private volatile Map<String, String> params;
	/**
	 * Read by the handler on each request, so a test may change them before calling commit.
	 */
	private volatile int status = 200;
	private volatile String reply = "{\"ok\":true,\"message\":null,\"data\":{\"a\":1}}";

	/**
	 * Boxed so that null means the callback has not run yet; commit polls on it.
	 */
	private Boolean success;
	private String result;

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free port, read back when building url; backlog 0 takes
		// the default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				method = exchange.getRequestMethod();
				// GET parameters come from the raw query and all others from the body, so both are
				// decoded the same way.
				String form = "GET".equals(method) ? exchange.getRequestURI().getRawQuery() : read(exchange.getRequestBody());
				params = decode(form);
				byte[] bytes = reply.getBytes("UTF-8");
				// Content length is the UTF-8 byte count, not the character count, since 密码错误
				// takes several bytes per character.
				exchange.sendResponseHeaders(status, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
		// HttpControl is expected to add these as APP_SYSTEM_SESSION_ID and APP_REGION_ID, as the
		// first two tests check.
		UserDataManager.sessionId = "S-1";
		SystemRegion city = new SystemRegion();
		city.setRegionId(7);
		UserDataManager.mCityRegion = city;
	}

	@After
	public void tearDown() {
		server.stop(0);
		UserDataManager.sessionId = "";
		UserDataManager.mCityRegion = null;
	}

	@Test
	public void aPostCarriesTheSessionAndTheCityAndHandsTheReplyOn() {
		Map<String, String> map = new HashMap<String, String>();
		// The space and & check that the value is URL-encoded; an unencoded & would split it into
		// two pairs in decode.
		map.put("query.searchWord", "沙发 & 床");

		// In these calls 2 yields a POST and 1 a GET, judged by the method the server records.
		commit(2, map);

		assertEquals("POST", method);
		assertEquals("S-1", params.get("APP_SYSTEM_SESSION_ID"));
		assertEquals("7", params.get("APP_REGION_ID"));
		assertEquals("沙发 & 床", params.get("query.searchWord"));
		assertTrue(success);
		assertEquals(reply, result);
	}

	@Test
	public void aGetSendsTheParametersInTheQuery() {
		commit(1, null);

		assertEquals("GET", method);
		assertEquals("S-1", params.get("APP_SYSTEM_SESSION_ID"));
		assertEquals("7", params.get("APP_REGION_ID"));
		assertTrue(success);
	}

	@Test
	@Config(application = HxApp.class)
	public void theStoredCityIsSentWhenNoneIsLoaded() {
		UserDataManager.mCityRegion = null;
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), PreferencesUtils.CITY,
				"{\"regionId\":9,\"regionName\":\"杭州\"}");

		commit(2, new HashMap<String, String>());

		assertEquals("9", params.get("APP_REGION_ID"));
	}

	@Test
	public void aReplyThatIsNotOkIsAFailureWithTheBody() {
		reply = "{\"ok\":false,\"message\":\"密码错误\",\"data\":null}";

		commit(2, new HashMap<String, String>());

		assertFalse(success);
		assertEquals(reply, result);
	}

	@Test
	public void aReplyThatIsNotJsonIsAFailureWithTheBody() {
		reply = "<html>busy</html>";

		commit(2, new HashMap<String, String>());

		assertFalse(success);
		assertEquals(reply, result);
	}

	@Test
	public void anHttpErrorIsAFailureWithoutBody() {
		// A 500 status is a failure with a null result, unlike the not-ok and non-JSON replies,
		// whose bodies are passed on.
		status = 500;

		commit(2, new HashMap<String, String>());

		assertFalse(success);
		assertNull(result);
	}

	/**
	 * Commits without a dialog and idles the main looper until the callback has run (10 s at
	 * most).
	 */
	private void commit(int method, Map<String, String> map) {
		// false turns off the dialog; the callback copies its two arguments into fields.
		new HttpControl(RuntimeEnvironment.getApplication()).commit(method, url, map, false,
				new HttpControl.IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean isScuccess, String res) {
						success = isScuccess;
						result = res;
					}
				});
		// The callback is delivered on the main looper, so that looper is idled between 10 ms
		// sleeps until it runs or 10 s pass.
		long end = System.currentTimeMillis() + 10000;
		while (success == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		assertTrue("no callback", success != null);
	}

	/**
	 * Reads the whole body in 1 KB chunks until end of stream and decodes it as UTF-8.
	 */
	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	/**
	 * Splits on & and each pair's first =, then URL-decodes both sides as UTF-8; null or empty
	 * input gives an empty map. A pair without = throws, because indexOf returns -1.
	 */
	private static Map<String, String> decode(String form) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (form != null && form.length() > 0) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}
}
