/*
 * Reads and writes the module's settings in one private SharedPreferences file, found through the
 * context in CCPAppManager, so it works only after HXChatApplication.onCreate has set that
 * context.
 */
package com.hx.chatlib.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hx.chatlib.framework.constants.CCPAppManager;

import java.io.InvalidClassException;

/**
 * 聊天模块的配置存储
 */
public class ECPreferences {

	private static final String PREFERENCES_NAME = "com.hx.chatlib_preferences";

	public static SharedPreferences getSharedPreferences() {
		// getContext() is null until HXChatApplication.onCreate runs, so a call before that throws
		// NullPointerException.
		return CCPAppManager.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存配置项
	 * 
	 * @param setting
	 *            配置项
	 * @param value
	 *            String, Boolean, Integer, Long 或 Float
	 * @param commit
	 *            true 立即写入, false 异步写入
	 * @throws InvalidClassException
	 *             值的类型不能存储
	 */
	public static void savePreference(ECPreferenceSettings setting, Object value, boolean commit)
			throws InvalidClassException {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		String key = setting.getId();
		// Values are matched by their boxed type. A Double or null falls through to the exception
		// before anything is written.
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			throw new InvalidClassException("unsupported preference value: " + value);
		}
		if (commit) {
			// commit writes before returning and reports success, which is ignored here; apply
			// writes in the background.
			editor.commit();
		} else {
			editor.apply();
		}
	}
}
