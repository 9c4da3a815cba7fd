package com.hx.o2o.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期时间工具类: the library's, with the current time in a pattern.
 */
public class DateTimeUtil extends com.hx.library.utils.DateTimeUtil {

	/**
	 * @return the current time in the pattern, in the device's time zone
	 */
	public static String getSysDefaultFmt(String pattern) {
		return format(new Date(), pattern);
	}

	/**
	 * @return the current time in the pattern, in the given time zone
	 */
	public static String getTimeZoneFmt(TimeZone timeZone, String pattern) {
		// A new formatter on each call, so calls on different threads share no SimpleDateFormat
		// state.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Without this the formatter uses the device's zone and the zone argument has no effect.
		format.setTimeZone(timeZone);
		return format.format(new Date());
	}
}
