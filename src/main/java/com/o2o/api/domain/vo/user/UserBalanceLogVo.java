/*
 * Adds a send-limit value to a balance log record, as a nullable Byte with a plain getter and
 * setter.
 */
package com.o2o.api.domain.vo.user;

import com.o2o.api.domain.user.UserBalanceLog;

/**
 * @name：UserBalanceLogVo
 */
public class UserBalanceLogVo extends UserBalanceLog{

	private static final long serialVersionUID = 1L;
	private Byte sendLimit; //发放时效
	
	public Byte getSendLimit() {
		return sendLimit;
	}

	public void setSendLimit(Byte sendLimit) {
		this.sendLimit = sendLimit;
	}

}
