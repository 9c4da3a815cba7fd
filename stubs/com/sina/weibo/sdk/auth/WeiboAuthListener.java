/*
 * Stand-in for the Weibo SDK's authorization listener (com.sina.weibo.sdk.auth.WeiboAuthListener).
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	/** values holds uid, access_token and expires_in (seconds), as Oauth2AccessToken reads them. */
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
