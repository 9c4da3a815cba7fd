package com.hx.o2o.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期时间工具类
 */
public class DateTimeUtil {

	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * @return the date in the pattern, or "" for a null date
	 */
	public static String format(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(date);
	}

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
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(timeZone);
		return format.format(new Date());
	}

	/**
	 * @return the start (00:00:00.000) of the date's day, so two times of one day compare equal
	 */
	public static Date getDataWithOutTime(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * @return the name of the day of the week, e.g. "星期一"
	 */
	public static String getDayOfWeek(Calendar calendar) {
		return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
