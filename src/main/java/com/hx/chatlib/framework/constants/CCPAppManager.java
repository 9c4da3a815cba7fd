/*
 * Keeps the module's process-wide state in static fields: the application context, set by
 * HXChatApplication, and the logged-in account, whose id selects the per-account database in
 * AbstractSQLManager.
 */
package com.hx.chatlib.framework.constants;

import android.content.Context;

import com.hx.chatlib.framework.bean.ClientUser;

/**
 * 聊天模块的全局状态: 应用的Context和当前登录的账号
 */
public class CCPAppManager {

	private static Context mContext;
	private static ClientUser mClientUser;

	public static Context getContext() {
		return mContext;
	}

	public static void setContext(Context context) {
		mContext = context;
	}

	public static ClientUser getClientUser() {
		return mClientUser;
	}

	public static void setClientUser(ClientUser user) {
		mClientUser = user;
	}

	/**
	 * 当前账号, 未登录时为null
	 */
	public static String getUserId() {
		// A null result makes sqliteDB return null, so storage calls then skip their work or
		// return empty results.
		return mClientUser == null ? null : mClientUser.getUserId();
	}
}
