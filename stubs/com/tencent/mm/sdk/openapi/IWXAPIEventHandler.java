/*
 * Stand-in for the WeChat SDK's answer handler (com.tencent.mm.sdk.openapi.IWXAPIEventHandler).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.BaseResp;

public interface IWXAPIEventHandler {

	/** WeChat's answer to a request of the app. */
	void onResp(BaseResp resp);
}
