/*
 * Mutable holder of four text fields, each with a plain getter and setter; nothing is checked,
 * trimmed or derived, so a field reads null until set.
 */
package com.hx.o2o.framework.bean;

/**
 * The account the server gives for a QQ / WeChat login or registration.
 */
public class ThirdPartyLoginUserInfoBean extends SerializableBaseBean {

	private static final long serialVersionUID = 1L;

	private String sessionId;
	private String userId;
	private String userName;
	/**
	 * Gender stays as the text given; no allowed values are enforced here.
	 */
	private String gender;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
