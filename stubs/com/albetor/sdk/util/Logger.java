/*
 * Stand-in for the APM agent's logger (com.albetor.sdk.util.Logger): writes to the Android log.
 */
package com.albetor.sdk.util;

import android.util.Log;

public class Logger {

	public static void warn(String tag, String message) {
		Log.w(tag, message);
	}
}
