/*
 * Stand-in for the QQ SDK's Tencent Weibo API (com.tencent.open.t.Weibo). A post is kept in
 * lastText and answered on the main looper with ret 0, or with ret 100030 (not authorized) when
 * the token has no login behind it.
 */
package com.tencent.open.t;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Weibo {
	/** The text of the last post. */
	public static String lastText;

	private final QQToken token;

	public Weibo(Context context, QQToken token) {
		this.token = token;
	}

	public void sendText(String text, IUiListener listener) {
		post(text, listener);
	}

	/**
	 * The picture is ignored here; the SDK's API posts it with the text.
	 */
	public void sendPicText(String text, String picture, IUiListener listener) {
		post(text, listener);
	}

	private void post(String text, final IUiListener listener) {
		final boolean authorized = token != null && token.getAccessToken() != null;
		if (authorized) {
			lastText = text;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject response = new JSONObject();
				try {
					response.put("ret", authorized ? 0 : 100030);
					response.put("data", new JSONObject());
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				listener.onComplete(response);
			}
		});
	}
}
