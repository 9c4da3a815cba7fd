/*
 * Stands in for the IM SDK's logger (com.yuntongxun.ecsdk.util.Logger): writes to android.util.Log.
 */
package com.yuntongxun.ecsdk.util;

import android.util.Log;

public final class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg) + " " + CallStackTracer.trace());
    }

    public static void printf(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
