/*
 * Holds one chat account. The id is fixed at construction, while the name, app key, token, auth
 * type, sex, birth and profile version can be set at any time. SDKCoreHelper.onInitialized reads
 * the id, key, token and auth type from the instance kept in CCPAppManager to build its login
 * parameters. IMChattingHelper.getPersonInfo updates the name, sex and version from the server.
 * toString serializes every field to a JSON string.
 */
package com.hx.chatlib.framework.bean;

import com.yuntongxun.ecsdk.ECInitParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录的聊天账号
 */
public class ClientUser {

	private String userId;
	private String userName;
	private String appKey;
	private String appToken;
	/**
	 * Defaults to NORMAL_AUTH so that login parameters carry an auth type even if setLoginAuthType
	 * is never called.
	 */
	private ECInitParams.LoginAuthType loginAuthType = ECInitParams.LoginAuthType.NORMAL_AUTH;
	private int sex;
	private long birth;
	/**
	 * Profile version, taken from the server's PersonInfo version in
	 * IMChattingHelper.getPersonInfo.
	 */
	private int pVersion;

	public ClientUser(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppToken() {
		return appToken;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public ECInitParams.LoginAuthType getLoginAuthType() {
		return loginAuthType;
	}

	public void setLoginAuthType(ECInitParams.LoginAuthType loginAuthType) {
		this.loginAuthType = loginAuthType;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public long getBirth() {
		return birth;
	}

	public void setBirth(long birth) {
		this.birth = birth;
	}

	public int getpVersion() {
		return pVersion;
	}

	public void setpVersion(int pVersion) {
		this.pVersion = pVersion;
	}

	/**
	 * 账号的JSON, 保存在配置中
	 */
	@Override
	public String toString() {
		// JSONObject.put with a null value removes the key, so an unset name, key or token is
		// absent from the JSON rather than written as null.
		JSONObject object = new JSONObject();
		try {
			object.put("userId", userId);
			object.put("userName", userName);
			object.put("appKey", appKey);
			object.put("appToken", appToken);
			// Stored by enum name, e.g. "NORMAL_AUTH" for the default, so the value does not
			// depend on the enum's declaration order.
			object.put("loginAuthType", loginAuthType.name());
			object.put("sex", sex);
			object.put("birth", birth);
			object.put("pVersion", pVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
