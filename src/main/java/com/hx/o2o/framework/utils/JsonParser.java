package com.hx.o2o.framework.utils;

import com.o2o.api.domain.basic.JsonResult;
import com.o2o.api.domain.basic.Page;

import java.text.SimpleDateFormat;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;
import org.json.JSONObject;

/**
 * Reads the server's replies into beans (Jackson) and writes beans as JSON.
 * <p>
 * The reply form: a JSON object {"ok": true|"true", "message": text|null, "data": payload}. The
 * payload is an object, a list, or a page: {"currentPage": 1, "onePageCount": 10,
 * "countRecord": 25, "countPage": 3, "list": [...]} (the fields of
 * com.o2o.api.domain.basic.Page). Bean properties are named as their getters; properties a bean
 * lacks are skipped; dates are epoch milliseconds (text "yyyy-MM-dd HH:mm:ss" is read too).
 * <p>
 * A subclass reads a reply of its own form from jsonData.
 */
public class JsonParser {

	/**
	 * One mapper for all calls; it is configured once in the static block and not changed
	 * afterwards.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	static {
		// A property the bean lacks is skipped instead of failing the whole read.
		MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		// Dates given as text must be in this form; numbers are read as epoch milliseconds.
		MAPPER.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
	}

	protected JSONObject jsonData;

	public JsonParser(JSONObject jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * @return the bean read from the JSON, or null when the JSON is null or does not fit
	 */
	public static <T> T parse(String json, Class<T> cls) {
		// Any failure, including null or malformed input, is printed and returned as null, so
		// callers must check for null.
		try {
			return MAPPER.readValue(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @return the beans of a JSON list, or null when it does not fit
	 */
	public static <T> List<T> parseList(String json, Class<T> cls) {
		try {
			// The element type is built at run time, because List<T>.class cannot carry T.
			return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, cls));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @param json a page (the "data" of a paged reply)
	 * @return the page with its list read as beans of the class, or null when it does not fit
	 */
	public static <T> Page<T> parsePage(String json, Class<T> cls) {
		try {
			return MAPPER.readValue(json, pageType(cls));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @param body a whole reply
	 * @return its "data": the text of a string, the JSON of an object or list; null when it is
	 *         missing, null, or the body is not a JSON object
	 */
	public static String getData(String body) {
		try {
			JsonNode data = MAPPER.readTree(body).get("data");
			if (data == null || data.isNull()) {
				return null;
			}
			// Text data comes back unquoted: "abc" gives abc, while {"a":1} gives its JSON text.
			return data.isTextual() ? data.getTextValue() : data.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @param body a whole reply whose "data" is a page
	 * @return its ok, message and data (a Page of the class, or null when the reply has none);
	 *         null when the body is not such a reply
	 */
	public static JsonResult stringToJsonResultPage(String body, Class<?> cls) {
		try {
			JsonNode root = MAPPER.readTree(body);
			JsonResult result = new JsonResult();
			JsonNode ok = root.get("ok");
			// A missing ok reads as false; asBoolean also takes the text "true" as true.
			result.setOk(ok != null && ok.asBoolean());
			JsonNode message = root.get("message");
			if (message != null && !message.isNull()) {
				result.setMessage(message.asText());
			}
			JsonNode data = root.get("data");
			if (data != null && !data.isNull()) {
				// The node is read straight as Page<cls>, so the list items become beans of cls,
				// not maps.
				Object page = MAPPER.readValue(data, pageType(cls));
				result.setData(page);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @return the object as JSON, or null when it cannot be written
	 */
	public static String objectToString(Object obj) {
		try {
			return MAPPER.writeValueAsString(obj);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static JavaType pageType(Class<?> cls) {
		// Page<cls> as one type, so Jackson knows the class of the page's list items.
		return MAPPER.getTypeFactory().constructParametricType(Page.class, cls);
	}
}
