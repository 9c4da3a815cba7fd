/*
 * Stand-in for the QQ SDK's entry point (com.tencent.tauth.Tencent). No QQ client: a login hands
 * the listener an authorization made up here (open id from the app id and a counter) on the main
 * looper, unless a test set loginError, which sends that login to onError instead. A share keeps
 * its parameters in lastShare and reports ret 0 to the listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static final long EXPIRES_IN = 7776000L;
	private static final Map<String, Tencent> instances = new HashMap<String, Tencent>();
	private static int logins;

	/** When set, the next login reports onError with this message; it is cleared then. */
	public static String loginError;
	/** The parameters of the last shareToQQ or shareToQzone (title, summary, targetUrl, ...). */
	public static Bundle lastShare;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	/** One instance per app id, so a logout reaches the session a login made. */
	public static synchronized Tencent createInstance(String appId, Context context) {
		Tencent tencent = instances.get(appId);
		if (tencent == null) {
			tencent = new Tencent(appId);
			instances.put(appId, tencent);
		}
		return tencent;
	}

	/**
	 * The activity and scope are ignored here; the SDK's login lets the user authorize that scope
	 * in QQ.
	 */
	public void login(Activity activity, String scope, final IUiListener listener) {
		final String error = loginError;
		loginError = null;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					listener.onError(new UiError(-1, error, null));
					return;
				}
				int n;
				synchronized (Tencent.class) {
					n = ++logins;
				}
				token.openId = String.format("%08X%08X", token.appId.hashCode(), n);
				token.accessToken = "QQ" + Integer.toHexString((token.openId + "#token").hashCode()) + n;
				token.expiresIn = EXPIRES_IN;
				JSONObject response = new JSONObject();
				try {
					response.put("ret", 0);
					response.put("openid", token.openId);
					response.put("access_token", token.accessToken);
					response.put("expires_in", token.expiresIn);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				listener.onComplete(response);
			}
		});
	}

	public void logout(Context context) {
		token.openId = null;
		token.accessToken = null;
		token.expiresIn = 0;
	}

	public boolean isSessionValid() {
		return token.accessToken != null;
	}

	public String getOpenId() {
		return token.openId;
	}

	public String getAccessToken() {
		return token.accessToken;
	}

	public long getExpiresIn() {
		return token.expiresIn;
	}

	public QQToken getQQToken() {
		return token;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	private void share(Bundle params, final IUiListener listener) {
		lastShare = new Bundle(params);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(ret(0));
			}
		});
	}

	/** A reply of the form the app reads: {"ret": code, "data": {}}. */
	private static JSONObject ret(int code) {
		JSONObject response = new JSONObject();
		try {
			response.put("ret", code);
			response.put("data", new JSONObject());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return response;
	}
}
