/*
 * Extends an order record for a payment settlement list with detail text, a display date string, a
 * settlement status and a money amount, all stored and returned as set.
 */
package com.o2o.api.domain.vo.order;

import com.o2o.api.domain.order.OrderInfo;

import java.math.BigDecimal;

public class OrderPaySettlListVo extends  OrderInfo{

	private static final long serialVersionUID = 1L;
	
	private String detailInfo;
	
	private String showDate;
	
	private Integer settleStatus;
	
	/**
	 * moneyAmount starts null and is never computed here from the inherited order amounts.
	 */
	private BigDecimal  moneyAmount;
	

	public BigDecimal getMoneyAmount() {
		return moneyAmount;
	}

	public void setMoneyAmount(BigDecimal moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public String getDetailInfo() {
		return detailInfo;
	}

	public void setDetailInfo(String detailInfo) {
		this.detailInfo = detailInfo;
	}

	public String getShowDate() {
		return showDate;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public Integer getSettleStatus() {
		return settleStatus;
	}

	public void setSettleStatus(Integer settleStatus) {
		this.settleStatus = settleStatus;
	}

}
