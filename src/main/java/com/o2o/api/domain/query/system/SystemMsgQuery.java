/*
 * Adds a time value and a client exclusion value to the system message fields; both are kept as
 * plain Strings with no parsing or validation.
 */
package com.o2o.api.domain.query.system;

import com.o2o.api.domain.system.SystemMsg;

public class SystemMsgQuery extends SystemMsg {
	

	private static final long serialVersionUID = -6545167625364605458L;
	
	/**
	 * Kept as raw text; no date format is enforced here.
	 */
	private String appointTime;
	private String exceptClient; //排除用户 测试账号

	public String getAppointTime() {
		return appointTime;
	}

	public void setAppointTime(String appointTime) {
		this.appointTime = appointTime;
	}

	public String getExceptClient() {
		return exceptClient;
	}

	public void setExceptClient(String exceptClient) {
		this.exceptClient = exceptClient;
	}
}
