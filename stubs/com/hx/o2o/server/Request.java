/*
 * Part of the stand-in for the app's backend (see StandInServer): one request as the endpoints see
 * it, with the GET query and the POST form (url-encoded or multipart, with uploaded files) read
 * into parameters, the cookies, and the session and city the app sends with each call.
 */
package com.hx.o2o.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

	/** The parameter (or cookie) that carries the session id handed out at login. */
	public static final String SESSION = "APP_SYSTEM_SESSION_ID";
	/** The same session id as the main site's pages carry it. */
	public static final String MAIN_SESSION = "SHOP_SYSTEM_SESSION_ID";

	public final String method;
	public final String path;
	public final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
	public final Map<String, String> cookies = new HashMap<String, String>();
	private final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
	private final StandInServer server;

	/** A file sent in a multipart form. */
	public static class Upload {
		public final String fileName;
		public final String contentType;
		public final byte[] bytes;

		Upload(String fileName, String contentType, byte[] bytes) {
			this.fileName = fileName;
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}

	Request(HttpExchange exchange, StandInServer server) throws IOException {
		this.server = server;
		method = exchange.getRequestMethod();
		path = exchange.getRequestURI().getPath();
		form(exchange.getRequestURI().getRawQuery());
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			multipart(body, find(type, "boundary=\"?([^\";]+)"));
		} else if (body.length > 0) {
			form(new String(body, StandardCharsets.UTF_8));
		}
		List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
		if (cookieHeaders != null) {
			for (String header : cookieHeaders) {
				for (String c : header.split(";")) {
					int eq = c.indexOf('=');
					if (eq > 0) {
						cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
					}
				}
			}
		}
	}

	public State state() {
		return server.state;
	}

	/** The first value of a parameter, or null. */
	public String param(String name) {
		List<String> v = params.get(name);
		return v == null ? null : v.get(0);
	}

	/** The value, or def when it is missing, empty or "null" (a null the app put in its map). */
	public String param(String name, String def) {
		String v = param(name);
		return v == null || v.isEmpty() || "null".equals(v) ? def : v;
	}

	public int intParam(String name, int def) {
		try {
			return Integer.parseInt(param(name, "").trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Every value sent under a name. */
	public List<String> values(String name) {
		List<String> v = params.get(name);
		return v == null ? Collections.<String>emptyList() : v;
	}

	public Map<String, List<String>> params() {
		return params;
	}

	/** A paging parameter sent plain ("currentPage") or under a form object ("query.currentPage"). */
	int pageParam(String name, int def) {
		for (String key : params.keySet()) {
			if (key.equals(name) || key.endsWith("." + name)) {
				return intParam(key, def);
			}
		}
		return def;
	}

	/**
	 * The logged-in user whose session the request carries, or null. The app sends the session id
	 * as APP_SYSTEM_SESSION_ID; its pages carry it as SHOP_SYSTEM_SESSION_ID or in the cookies of
	 * those names.
	 */
	public Map<String, Object> user() {
		String sid = param(SESSION, param(MAIN_SESSION, cookies.get(SESSION)));
		if (sid == null || sid.isEmpty()) {
			sid = cookies.get(MAIN_SESSION);
		}
		return state().user(sid);
	}

	/** The city the app has chosen (APP_REGION_ID), else the default city. */
	public Map<String, Object> region() {
		return state().region(param("APP_REGION_ID"));
	}

	private void form(String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				add(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
			} else if (!pair.isEmpty()) {
				add(decode(pair), "");
			}
		}
	}

	private void add(String name, String value) {
		List<String> v = params.get(name);
		if (v == null) {
			v = new ArrayList<String>();
			params.put(name, v);
		}
		v.add(value);
	}

	/** Values the app sends unencoded (its GET query) are taken as they are. */
	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException e) {
			return s;
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	private void multipart(byte[] body, String boundary) {
		if (boundary == null) {
			return;
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			start += 2;
			int next = indexOf(body, delim, start);
			int headStop = indexOf(body, headEnd, start);
			if (next < 0 || headStop < 0 || headStop > next) {
				break;
			}
			String head = new String(body, start, headStop - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headStop + 4, Math.max(headStop + 4, next - 2));
			String name = find(head, "[;\\s]name=\"([^\"]*)\"");
			String fileName = find(head, "[;\\s]filename=\"([^\"]*)\"");
			if (name != null && fileName != null) {
				files.put(name, new Upload(fileName, find(head, "(?i)Content-Type:\\s*([^\\r\\n]+)"), content));
			} else if (name != null) {
				add(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String find(String s, String regex) {
		Matcher m = Pattern.compile(regex).matcher(s);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
