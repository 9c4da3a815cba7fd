package com.hx.o2o.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (one SharedPreferences file) and the names stored in it.
 */
public class PreferencesUtils {

	/**
	 * Changing this name starts a new, empty file; values under the old name are no longer read.
	 */
	public static final String PREFERENCE_NAME = "hxo2o_preferences";

	public static final String SESSION_ID = "sessionId";
	public static final String NICK_NAME = "nickName";
	public static final String USER_KEY = "userKey";
	public static final String CLIENT_KEY = "clientKey";
	public static final String LAST_ACCOUNT = "lastAccount";
	public static final String AVATAR = "avatar";
	public static final String GENDER = "gender";
	/** The chosen city: a SystemRegion as JSON */
	public static final String CITY = "city";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String SERVICE_HOTLINE = "serviceHotline";

	private static SharedPreferences preferences(Context context) {
		// MODE_PRIVATE: the file is readable only by this app.
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @return the stored text, or null when none is stored
	 */
	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return preferences(context).getString(key, defaultValue);
	}

	public static boolean putString(Context context, String key, String value) {
		// commit writes at once and returns whether it succeeded; a caller on the main thread
		// waits for the disk.
		return preferences(context).edit().putString(key, value).commit();
	}

	/**
	 * Stores under the key passed in, not under LATITUDE itself.
	 */
	public static boolean putLatitude(Context context, String key, String latitude) {
		return putString(context, key, latitude);
	}

	public static boolean putLongitude(Context context, String key, String longitude) {
		return putString(context, key, longitude);
	}

	/**
	 * @return the stored service hotline, or the default when none is stored
	 */
	public static String getHotline(Context context, String key, String defaultValue) {
		return getString(context, key, defaultValue);
	}
}
