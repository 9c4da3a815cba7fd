package com.hx.o2o.framework.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

/**
 * Toasts and debug logs.
 */
public class ContentUtil {

	private static final String TAG = "hxo2o";

	public static void makeToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the toast only in a test (debuggable) build.
	 */
	public static void makeTestToast(Context context, String text) {
		// The flag comes from the build, so release builds show nothing.
		if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			makeToast(context, text);
		}
	}

	public static void makeLog(String tag, String msg) {
		Log.d(TAG, tag + ": " + msg);
	}

	/**
	 * Logs under the name of the context's class.
	 */
	public static void makeLog(Context context, String tag, String msg) {
		// A null context drops the class-name prefix.
		Log.d(TAG, (context == null ? "" : context.getClass().getSimpleName() + " ") + tag + ": " + msg);
	}

	/**
	 * @return the strings joined by ", " in brackets, e.g. "[a1, b2]"
	 */
	public static String toString(String[] strs) {
		StringBuilder sb = new StringBuilder("[");
		// A null array throws NullPointerException. Null elements print as "null".
		for (int i = 0; i < strs.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(strs[i]);
		}
		return sb.append(']').toString();
	}
}
