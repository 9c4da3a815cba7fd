/*
 * Extends user info with identity-verification details, linked bank cards and a total amount. The
 * identity fields are Strings: an ID number and addresses for the front, back and hand-held
 * photos. Every member is a plain accessor with no checks and starts as null.
 */
package com.o2o.api.domain.vo.user;

import com.o2o.api.domain.user.UserBankCard;
import com.o2o.api.domain.user.UserInfo;

import java.math.BigDecimal;
import java.util.List;

public class UserInfoDetailVo extends UserInfo{
	private static final long serialVersionUID = 5757890811281900278L;
	private String idNumber; //身份证号
	private String frontalImg; //正面照地址
	private String obverseImg; //反面照地址
	private String handheldImg; //手持照地址
	/**
	 * setBankList stores the given list itself, so later changes the caller makes to that list
	 * show through getBankList.
	 */
	private List<UserBankCard> bankList;
	/**
	 * BigDecimal keeps decimal amounts exact; the value is only stored here, never summed from
	 * bankList.
	 */
	private BigDecimal totalAmount;
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getIdNumber() {
		return idNumber;
	}
	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}
	public String getFrontalImg() {
		return frontalImg;
	}
	public void setFrontalImg(String frontalImg) {
		this.frontalImg = frontalImg;
	}
	public String getObverseImg() {
		return obverseImg;
	}
	public void setObverseImg(String obverseImg) {
		this.obverseImg = obverseImg;
	}
	public String getHandheldImg() {
		return handheldImg;
	}
	public void setHandheldImg(String handheldImg) {
		this.handheldImg = handheldImg;
	}
	public List<UserBankCard> getBankList() {
		return bankList;
	}
	public void setBankList(List<UserBankCard> bankList) {
		this.bankList = bankList;
	}
}
