/*
 * Names the module's SharedPreferences keys, each with a default value.
 * ECPreferences.savePreference writes under getId(), and IMChattingHelper reads the nickname and
 * avatar keys when it builds message extras.
 */
package com.hx.chatlib.framework.utils;

/**
 * 聊天模块的配置项: 存储的键和默认值
 */
public enum ECPreferenceSettings {

	/** 聊天appid */
	SETTINGS_APPKEY("com.hx.chatlib.setting_appkey", ""),
	/** 聊天token */
	SETTINGS_TOKEN("com.hx.chatlib.setting_token", ""),
	/** o2o服务地址 */
	SETTINGS_APP_O2O_BAESE_URL("com.hx.chatlib.setting_o2o_base_url", ""),
	/** 图片服务地址 */
	SETTINGS_APP_IMAGE_BAESE_URL("com.hx.chatlib.setting_image_base_url", ""),
	/** 我的昵称 */
	SETTINGS_MY_NICKNAME("com.hx.chatlib.setting_my_nickname", ""),
	/** 我的头像 */
	SETTINGS_MY_AVATAR("com.hx.chatlib.setting_my_avatar", ""),
	/** 登录成功的账号(ClientUser 的 JSON) */
	SETTINGS_REGIST_AUTO("com.hx.chatlib.setting_regist_auto", "");

	private final String mId;
	/**
	 * Typed as Object so that a setting could have a non-string default; every entry here defaults
	 * to a string.
	 */
	private final Object mDefaultValue;

	ECPreferenceSettings(String id, Object defaultValue) {
		mId = id;
		mDefaultValue = defaultValue;
	}

	public String getId() {
		return mId;
	}

	public Object getDefaultValue() {
		return mDefaultValue;
	}
}
