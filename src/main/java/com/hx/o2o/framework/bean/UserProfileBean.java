/*
 * Mutable holder of seven text fields with plain getters and setters; no field is validated or
 * derived from another, and each reads null until its setter runs.
 */
package com.hx.o2o.framework.bean;

/**
 * The signed-in user (or a chat partner): session, keys and profile shown in the app.
 */
public class UserProfileBean extends SerializableBaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * The session and the two keys are stored as opaque text; nothing here checks their format or
	 * pairs them.
	 */
	private String sessionId;
	private String userKey;
	private String clientKey;
	/**
	 * The accessors keep this spelling: getNickNm and setNickNm.
	 */
	private String nickNm;
	private String account;
	private String avatar;
	private String gender;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getClientKey() {
		return clientKey;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public String getNickNm() {
		return nickNm;
	}

	public void setNickNm(String nickNm) {
		this.nickNm = nickNm;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
