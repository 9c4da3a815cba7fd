/*
 * Stand-in for the WeChat SDK's API factory (com.tencent.mm.sdk.openapi.WXAPIFactory). No WeChat
 * client: the API reports WeChat as installed and takes every request, keeping the last one in
 * lastRequest (a SendMessageToWX.Req for a share, a SendAuth.Req for a sign-in). WeChat never
 * answers a request.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.BaseReq;

public class WXAPIFactory {
	/** The last request sent through any API. */
	public static BaseReq lastRequest;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public void unregisterApp() {
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastRequest = req;
				return true;
			}
		};
	}
}
