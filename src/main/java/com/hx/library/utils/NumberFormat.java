package com.hx.library.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字格式化工具类
 */
public class NumberFormat {

	/**
	 * @return the number with at least two digits, e.g. 1 gives "01"
	 */
	public static String number2StringLeft2(int number) {
		// Pads but never cuts: 123 stays "123" and -1 gives "-1".
		return String.format("%02d", number);
	}

	/**
	 * @return the amount in the DecimalFormat pattern, e.g. "0.00", or "" for null
	 */
	public static String bigDecimal2String(BigDecimal number, String pattern) {
		if (number == null) {
			return "";
		}
		// DecimalFormat rounds half-even by default: 2.345 with "0.00" gives "2.34".
		return new DecimalFormat(pattern).format(number);
	}

	/**
	 * Formats a number given as text in the DecimalFormat pattern, e.g. "12.5" with "0.00" gives
	 * "12.50".
	 */
	public static String String2String(String number, String pattern) {
		// The text must be non-null and numeric after trimming, or NullPointerException or
		// NumberFormatException is thrown.
		return bigDecimal2String(new BigDecimal(number.trim()), pattern);
	}
}
