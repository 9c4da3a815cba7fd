/*
 * Stand-in for the push SDK's entry point (cn.jpush.android.api.JPushInterface): no push service
 * behind it. Tags are kept and acknowledged with code 0 on the main looper; a push is delivered by
 * sendPush as the broadcast the app's receiver handles.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

	// Each action is "cn.jpush.android.intent." and each extra "cn.jpush.android." followed by the
	// constant's name without its prefix; the manifest's receiver entry lists the actions.
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION_ID";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION_CHANGE";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	/** Reports code 0 to the callback (when there is one) on the main looper. */
	public static void setTags(Context context, final Set<String> newTags, final TagAliasCallback callback) {
		// Unlike the SDK, which answers with a non-zero code on failures such as a timeout, this
		// always answers 0.
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(0, null, newTags);
				}
			});
		}
	}

	public static void reportNotificationOpened(Context context, String msgId) {
	}

	/**
	 * Delivers a push as the SDK would: a broadcast in the app's own package with the given action
	 * (one of the ACTION_* above) and extras (keys EXTRA_*).
	 */
	public static void sendPush(Context context, String action, Bundle extras) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		intent.putExtras(extras != null ? extras : new Bundle());
		context.sendBroadcast(intent);
	}
}
