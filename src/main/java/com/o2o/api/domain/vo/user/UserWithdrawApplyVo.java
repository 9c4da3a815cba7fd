/*
 * Adds one display string, codeValueName, to a withdrawal application record through a plain
 * getter and setter.
 */
package com.o2o.api.domain.vo.user;

import com.o2o.api.domain.user.UserWithdrawApply;

public class UserWithdrawApplyVo extends UserWithdrawApply{

	private static final long serialVersionUID = -3856538597359764654L;
	/**
	 * Null until setCodeValueName is called.
	 */
	private String codeValueName;

	/**
	 * @return the codeValueName
	 */
	public String getCodeValueName() {
		return codeValueName;
	}

	/**
	 * @param codeValueName the codeValueName to set
	 */
	public void setCodeValueName(String codeValueName) {
		this.codeValueName = codeValueName;
	}

}
