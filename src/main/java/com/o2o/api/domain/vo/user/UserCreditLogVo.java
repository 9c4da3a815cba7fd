/*
 * Extends a credit log record with the send limit, the user's name and the user's available
 * credit. All three start as null and change only through plain accessors.
 */
package com.o2o.api.domain.vo.user;

import com.o2o.api.domain.user.UserCreditLog;

public class UserCreditLogVo extends UserCreditLog{

	private static final long serialVersionUID = 1L;
	private Byte sendLimit; //发放时效
	private String userName; //用户名
	/**
	 * A boxed Integer, so credit that was never loaded reads as null rather than 0.
	 */
	private Integer userCredit;//用户可用积分
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Byte getSendLimit() {
		return sendLimit;
	}

	public void setSendLimit(Byte sendLimit) {
		this.sendLimit = sendLimit;
	}

	public Integer getUserCredit() {
		return userCredit;
	}

	public void setUserCredit(Integer userCredit) {
		this.userCredit = userCredit;
	}

}
