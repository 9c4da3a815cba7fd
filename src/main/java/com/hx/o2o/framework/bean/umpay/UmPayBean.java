/*
 * Holds the fields of a card payment form: the trade number, the card holder, the account's mobile
 * number, an identity code, an external trade number and an edit flag. Every field is a string
 * stored as given, without validation, so checking formats such as the mobile or identity number
 * is left to the caller.
 */
package com.hx.o2o.framework.bean.umpay;

import com.hx.o2o.framework.bean.ParcelableBaseBean;

public class UmPayBean extends ParcelableBaseBean {

	private String tradeNo;//订单号
	private String cardHolder;//持卡人
	private String editFlag;//是否可编辑
	private String mobileId;//开户手机
	private String identityCode;//身份证
	private String outTradeNo;//外部订单号
	
	public String getTradeNo() {
		return tradeNo;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	public String getCardHolder() {
		return cardHolder;
	}
	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}
	public String getEditFlag() {
		return editFlag;
	}
	public void setEditFlag(String editFlag) {
		this.editFlag = editFlag;
	}
	public String getMobileId() {
		return mobileId;
	}
	public void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}
	public String getIdentityCode() {
		return identityCode;
	}
	public void setIdentityCode(String identityCode) {
		this.identityCode = identityCode;
	}
	public String getOutTradeNo() {
		return outTradeNo;
	}
	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}
	
	
}
