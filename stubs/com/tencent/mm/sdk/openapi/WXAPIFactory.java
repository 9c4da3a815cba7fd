/*
 * Stand-in for the WeChat SDK's API factory (com.tencent.mm.sdk.openapi.WXAPIFactory). No WeChat
 * client: the API reports WeChat as installed and takes every request, keeping the last one in
 * lastRequest (a SendMessageToWX.Req for a share, a SendAuth.Req for a sign-in). A sign-in is
 * authorized at once: as WeChat does, it starts the app's <package>.wxapi.WXEntryActivity with
 * the answer, a new authorization code for that request. A share gets no answer.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {
	/** The last request sent through any API. */
	public static BaseReq lastRequest;

	private static final String AUTH_CODE = "wxapi_auth_code";

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public void unregisterApp() {
			}

			// Always true here, unlike the SDK, which reports whether WeChat is installed on the
			// device.
			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastRequest = req;
				if (req instanceof SendAuth.Req) {
					Intent answer = new Intent();
					answer.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"));
					answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					answer.putExtra(AUTH_CODE, UUID.randomUUID().toString().replace("-", ""));
					context.startActivity(answer);
				}
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra(AUTH_CODE)) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.code = intent.getStringExtra(AUTH_CODE);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
