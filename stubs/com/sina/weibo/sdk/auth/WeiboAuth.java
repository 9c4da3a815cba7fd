/*
 * Stand-in for the Weibo SDK's web authorization (com.sina.weibo.sdk.auth.WeiboAuth). No Weibo
 * page: anthorize hands the listener an authorization made up here (uid from the app key and a
 * counter) on the main looper, unless a test set authError, which sends that authorization to
 * onWeiboException instead.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboAuth {
	private static final String EXPIRES_IN = "157679999";
	private static int authorizations;

	/** When set, the next authorization reports onWeiboException with this message; it is cleared then. */
	public static String authError;

	private final String appKey;

	/**
	 * Context, redirectUrl and scope are ignored; the SDK sends redirectUrl and scope when
	 * authorizing.
	 */
	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
	}

	public void anthorize(final WeiboAuthListener listener) {
		final String error = authError;
		authError = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					listener.onWeiboException(new WeiboException(error));
					return;
				}
				int n;
				synchronized (WeiboAuth.class) {
					n = ++authorizations;
				}
				String uid = String.valueOf((appKey.hashCode() & 0x7fffffffL) * 1000L + n);
				Bundle values = new Bundle();
				values.putString("uid", uid);
				values.putString("access_token", "2.00" + Integer.toHexString((uid + "#token").hashCode()) + n);
				values.putString("expires_in", EXPIRES_IN);
				listener.onComplete(values);
			}
		});
	}
}
