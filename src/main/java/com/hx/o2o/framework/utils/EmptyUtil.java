package com.hx.o2o.framework.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 判空工具类
 */
public class EmptyUtil {

	/**
	 * @return true for null, an empty or blank text, an empty collection or map
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			// Whitespace-only text counts as empty: "  " gives true.
			return obj.toString().trim().length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		// Arrays and every other object count as not empty, even an array of length zero.
		return false;
	}
}
