/*
 * Stand-in for the Weibo SDK's share API (com.sina.weibo.sdk.api.share.IWeiboShareAPI).
 */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

	boolean isWeiboAppInstalled();

	void registerWeiboDownloadListener(IWeiboDownloadListener listener);

	boolean registerApp();

	/** true when the request was handed to the Weibo client. */
	boolean sendRequest(SendMultiMessageToWeiboRequest request);

	/** Hands the Weibo client's answer in intent to handler; false when intent holds none. */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
