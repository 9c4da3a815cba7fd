/*
 * Part of the stand-in for the app's backend (see StandInServer): a reply in the form the app
 * parses. JSON replies are objects {"ok": true|false, "message": text, "data": payload}; HttpControl
 * reads "ok" and shows "message" on failure ("no_login" in it clears the login), JsonParser reads
 * "data". A page is {"currentPage", "onePageCount", "countRecord", "countPage", "list"}, as
 * com.o2o.api.domain.basic.Page holds it.
 */
package com.hx.o2o.server;

import com.sun.net.httpserver.HttpExchange;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Reply {

	private static final ObjectMapper JSON = new ObjectMapper();

	final int status;
	final String contentType;
	final byte[] body;

	private Reply(int status, String contentType, byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	/** Success with a message and no data. */
	public static Reply ok(String message) {
		return json(true, message, null);
	}

	/** Failure; the app shows the message. */
	public static Reply fail(String message) {
		return json(false, message, null);
	}

	/** The answer of an endpoint that needs a login to a request without a known session. */
	public static Reply noLogin() {
		return fail("no_login");
	}

	/** Success with a message and a payload (a reply the app reads both from). */
	public static Reply data(String message, Object data) {
		return json(true, message, data);
	}

	/** A JSON reply with the given fields, for one that carries more than ok, message and data. */
	public static Reply fields(Map<String, Object> reply) {
		try {
			return new Reply(200, "application/json; charset=UTF-8", JSON.writeValueAsBytes(reply));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Success with a payload: a map (object), a list, a string or a number. */
	public static Reply data(Object data) {
		return json(true, "", data);
	}

	/** Success with one page of the rows, by the request's currentPage and onePageCount (1, 10). */
	public static Reply page(Request req, List<?> rows) {
		Map<String, Object> page = new LinkedHashMap<String, Object>();
		page.put("currentPage", currentPage(req));
		page.put("onePageCount", onePageCount(req));
		page.put("countRecord", rows.size());
		page.put("countPage", (rows.size() + onePageCount(req) - 1) / onePageCount(req));
		page.put("list", slice(req, rows));
		return data(page);
	}

	/** The rows of the page the request asks for (currentPage, onePageCount: 1, 10). */
	public static <T> List<T> slice(Request req, List<T> rows) {
		int from = Math.min(rows.size(), (currentPage(req) - 1) * onePageCount(req));
		return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + onePageCount(req))));
	}

	private static int currentPage(Request req) {
		return Math.max(1, req.pageParam("currentPage", 1));
	}

	private static int onePageCount(Request req) {
		return Math.max(1, req.pageParam("onePageCount", 10));
	}

	/** Plain text (the log upload answers "success"). */
	public static Reply text(String text) {
		return new Reply(200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	public static Reply html(String title, String body) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
		return new Reply(200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
	}

	public static Reply image(byte[] png) {
		return new Reply(200, "image/png", png);
	}

	static Reply notFound(String path) {
		return new Reply(404, "text/plain; charset=UTF-8", ("no such address: " + path).getBytes(StandardCharsets.UTF_8));
	}

	static Reply error(Exception e) {
		return new Reply(500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
	}

	private static Reply json(boolean ok, String message, Object data) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("ok", ok);
		reply.put("message", message);
		if (data != null) {
			reply.put("data", data);
		}
		try {
			return new Reply(200, "application/json; charset=UTF-8", JSON.writeValueAsBytes(reply));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	void send(HttpExchange exchange) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
