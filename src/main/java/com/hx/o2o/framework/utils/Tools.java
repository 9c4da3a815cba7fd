/*
 * Small stateless checks that each read the passed context's resources or a system service:
 * connectivity, screen size and orientation, external storage, installed packages, the GPS
 * setting, and whether another package's task is on top.
 */
package com.hx.o2o.framework.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Device, screen and network helpers.
 */
public class Tools {

	/**
	 * Package of the Alipay app.
	 */
	public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager and no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getScreenWidth(Context context) {
		// Both sizes are in pixels, taken from the resources' current display metrics.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * @return true when the screen is turned to landscape
	 */
	public static boolean isScreenChange(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * @return whether the app with this package is installed
	 */
	public static boolean isAvilible(Context context, String packageName) {
		try {
			// With flags 0 this only looks the package up. NameNotFoundException is how an absent
			// package is reported, and it becomes false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * @return whether the Alipay app is installed
	 */
	public static boolean issetupalipay(Context context) {
		// Checks the package in ALIPAY_PACKAGE through isAvilible.
		return isAvilible(context, ALIPAY_PACKAGE);
	}

	public static TelephonyManager getDeviceInfo(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * @return whether GPS location is turned on
	 */
	public static boolean checkGPSSettings(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Reports whether the GPS provider is turned on in settings, not whether a position fix
		// exists.
		return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * @return true when the task on top belongs to another app
	 */
	@SuppressWarnings("deprecation")
	public static boolean isApplicationBroughtToBackground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is asked for. The app counts as in the background when that task's top
		// activity has a different package name.
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty()) {
			ComponentName top = tasks.get(0).topActivity;
			return top != null && !top.getPackageName().equals(context.getPackageName());
		}
		// With no task information the answer is false.
		return false;
	}
}
