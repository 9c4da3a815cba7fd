package com.hx.o2o.framework.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Small helpers for shares, lists and displayed values.
 */
public class Util {

	/**
	 * Taps closer together than this (ms) count as one.
	 */
	private static final long FAST_CLICK_INTERVAL = 800;

	/**
	 * One time for every caller, so a tap on one button blocks a tap on another within the
	 * interval.
	 */
	private static long lastClickTime;

	/**
	 * At most one progress dialog exists at a time; showing a new one closes the previous.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * @return the bitmap as PNG bytes; the bitmap is recycled afterwards when asked
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycled only after compress has read the pixels; the bytes are already in the
			// buffer.
			bmp.recycle();
		}
		return output.toByteArray();
	}

	/**
	 * Shows the one shared progress dialog; null texts show none.
	 */
	public static void showProgressDialog(Context context, String title, String message) {
		dismissDialog();
		progressDialog = ProgressDialog.show(context, title, message);
	}

	public static void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Cleared so a second dismiss does nothing.
			progressDialog = null;
		}
	}

	/**
	 * @return true when the previous tap was less than FAST_CLICK_INTERVAL ago
	 */
	public static synchronized boolean isFastClick() {
		long now = System.currentTimeMillis();
		// Every call resets the time, fast or not: taps 500 ms apart are all fast after the first.
		// The first tap after start is never fast, as the time starts at 0.
		boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
		lastClickTime = now;
		return fast;
	}

	/**
	 * @return the items joined by the separator, e.g. "a/b"; "" for null
	 */
	public static String listToString(List<String> list, String separator) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (i > 0) {
					sb.append(separator);
				}
				sb.append(list.get(i));
			}
		}
		return sb.toString();
	}

	/**
	 * @return the value as text, "" for null
	 */
	public static String JudgeValueIsNull(Object value) {
		return value == null ? "" : value.toString();
	}

	/**
	 * @return the value as text, "0" for null or empty
	 */
	public static String JudgeNullToZero(Object value) {
		// Blank text also gives "0": "  " becomes "0".
		return EmptyUtil.isEmpty(value) ? "0" : value.toString();
	}

	/**
	 * @return the value as text, "" for null, empty or blank
	 */
	public static String JudgeValueIsEmpty(Object value) {
		return EmptyUtil.isEmpty(value) ? "" : value.toString();
	}
}
