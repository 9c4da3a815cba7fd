/*
 * Turns any object into a one-line dump of its field values using Commons Lang reflection, for
 * logging and debugging.
 */
package com.o2o.comm.util;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * 把对象的各字段（含父类字段）拼成字符串，如 Message[type=CHAT,data=...]
	 */
	public static String objectToString(Object obj) {
		// Null in gives null out, not the text "null", so callers that concatenate must check.
		if (obj == null) {
			return null;
		}
		// The short prefix style writes the class name without its package, and the default
		// reflection skips static and transient fields.
		return ReflectionToStringBuilder.toString(obj, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
