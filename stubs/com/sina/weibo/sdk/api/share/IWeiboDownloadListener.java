/*
 * Stand-in for the Weibo SDK's listener on the offer to download the Weibo client
 * (com.sina.weibo.sdk.api.share.IWeiboDownloadListener).
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {

	void onCancel();
}
