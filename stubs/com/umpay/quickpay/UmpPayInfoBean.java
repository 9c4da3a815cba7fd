/*
 * Stand-in for the quick-pay SDK's payer details (com.umpay.quickpay.UmpPayInfoBean).
 */
package com.umpay.quickpay;

public class UmpPayInfoBean {
	String cardHolder;
	String editFlag;
	String mobileId;
	String identityCode;

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public void setEditFlag(String editFlag) {
		this.editFlag = editFlag;
	}

	public void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}

	public void setIdentityCode(String identityCode) {
		this.identityCode = identityCode;
	}
}
