/*
 * Sets up the chat module when the process starts. onCreate stores the singleton, gives the
 * application context to CCPAppManager and creates the ChatManager, and only then registers the
 * receiver. Because of that order, the storage and SDK code find the context already set, and
 * broadcasts go to a ChatManager that already exists.
 */
package com.hx.chatlib.framework.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.hx.chatlib.export.ChatManager;
import com.hx.chatlib.framework.constants.CCPAppManager;
import com.hx.chatlib.framework.helper.SDKCoreHelper;

/**
 * 聊天模块的Application: 保存应用的Context, 创建 ChatManager, 并把SDK的连接广播交给它
 */
public class HXChatApplication extends Application {

	/**
	 * Set in onCreate, so it is null until the application object has been created.
	 */
	private static HXChatApplication sInstance;

	public static HXChatApplication getInstance_2() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		CCPAppManager.setContext(this);
		ChatManager.getInstance(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(SDKCoreHelper.ACTION_SDK_CONNECT);
		filter.addAction(SDKCoreHelper.ACTION_KICK_OFF);
		// From API 33, a receiver registered at runtime must declare whether it is exported.
		// SDKCoreHelper sends these actions scoped to this package, so the receiver is registered
		// as not exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mConnectReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mConnectReceiver, filter);
		}
	}

	private BroadcastReceiver mConnectReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Passes the intent on unchanged; ChatManager reads the action and its extras.
			ChatManager.getInstance(getApplicationContext()).onConnectNotify(intent);
		}
	};
}
