/*
 * Stand-in for the WeChat SDK's answer base (what IWXAPIEventHandler.onResp is handed).
 */
package com.tencent.mm.sdk.modelmsg;

public abstract class BaseResp {
	/** Why the request failed; null when it went through. */
	public String errStr;
}
