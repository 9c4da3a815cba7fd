/*
 * Stand-in for the QQ SDK's session token handed from Tencent to the Weibo API: the app id and,
 * after a login, the open id and access token.
 */
package com.tencent.tauth;

public class QQToken {
	final String appId;
	String openId;
	String accessToken;
	long expiresIn;

	QQToken(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
