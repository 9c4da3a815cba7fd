/*
 * Part of the stand-in for the app's backend (see StandInServer): its data, in memory. The tables
 * (cities, users, shops, products, photos, bonuses, messages, ...) are read from seed.json beside
 * this file (or the file the system property "o2o.server.seed" names); rows are maps whose keys are
 * the property names of the app's beans, changed in place by the endpoints. Sessions and uploaded
 * images are kept here too, so a reset forgets them.
 */
package com.hx.o2o.server;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {

	/** The tables by name; each row a map. */
	public final Map<String, List<Map<String, Object>>> tables;
	/** Session id handed out at login -> user id. */
	public final Map<String, Object> sessions = new HashMap<String, Object>();
	/** Uploaded images by path (relative to HttpConstant.URL). */
	public final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private long nextId = 100000;

	private State(Map<String, List<Map<String, Object>>> tables) {
		this.tables = tables;
	}

	static State load() {
		File seed = new File(System.getProperty("o2o.server.seed", "stubs/com/hx/o2o/server/seed.json"));
		try {
			return new State(new ObjectMapper().<Map<String, List<Map<String, Object>>>>readValue(seed,
					new TypeReference<LinkedHashMap<String, List<Map<String, Object>>>>() {
					}));
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server: cannot read " + seed.getAbsolutePath(), e);
		}
	}

	/** A table by name; an unknown name gives a new empty table. */
	public List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<Map<String, Object>>();
			tables.put(name, t);
		}
		return t;
	}

	/** The first row whose key has the value (compared as text), or null. */
	public Map<String, Object> find(String table, String key, Object value) {
		for (Map<String, Object> row : table(table)) {
			if (same(row.get(key), value)) {
				return row;
			}
		}
		return null;
	}

	/** Every row whose key has the value (compared as text). */
	public List<Map<String, Object>> select(String table, String key, Object value) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table)) {
			if (same(row.get(key), value)) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** A new id for a stored row. */
	public long nextId() {
		return nextId++;
	}

	/** Opens a session for the user and returns its id. */
	public String login(Map<String, Object> user) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, user.get("userId"));
		return sid;
	}

	/** The user of a session, or null for a missing or unknown session. */
	public Map<String, Object> user(String sessionId) {
		Object userId = sessionId == null ? null : sessions.get(sessionId);
		return userId == null ? null : find("users", "userId", userId);
	}

	/** The city with the id, else the default city. */
	public Map<String, Object> region(String regionId) {
		Map<String, Object> r = regionId == null ? null : find("regions", "regionId", regionId);
		return r != null ? r : defaultRegion();
	}

	/** The city marked "default" in the seed. */
	public Map<String, Object> defaultRegion() {
		Map<String, Object> r = find("regions", "default", true);
		return r != null ? r : table("regions").get(0);
	}

	/** Keeps an uploaded image and returns its path, to be served under HttpConstant.URL. */
	public String saveImage(byte[] bytes) {
		String path = "upload/" + nextId();
		images.put(path, bytes);
		return path;
	}

	/** The named fields of a row that have a value, in that order: the properties a reply carries. */
	public static Map<String, Object> pick(Map<String, Object> row, String... keys) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (String key : keys) {
			if (row.get(key) != null) {
				out.put(key, row.get(key));
			}
		}
		return out;
	}

	/** Values compared as text, so 7, 7L and "7" are the same id. */
	public static boolean same(Object a, Object b) {
		return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
	}

	public static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	public static double num(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}
}
