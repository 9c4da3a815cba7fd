/*
 * Extends an order record with settlement amounts for display: withdrawal, shop bonus,
 * not-returned and bonus amounts, plus a preformatted order date and a display amount. Each value
 * is set by the caller and returned as stored; none is derived from another.
 */
package com.o2o.api.domain.vo.order;

import com.o2o.api.domain.order.OrderInfo;

import java.math.BigDecimal;

public class OrderInfoPaymentVo extends OrderInfo {

	private static final long serialVersionUID = 1L;
	
	/**
	 * All the amounts are BigDecimal and start null.
	 */
	private  BigDecimal withdrawalAmount;
	
	private  BigDecimal shopBunousAmount;
	
	private  BigDecimal notReturnAmount;
	
	/**
	 * showOrderDate is a String, so any date formatting happens before it is set.
	 */
	private String showOrderDate;
	
	private BigDecimal showAmout;
	
	private BigDecimal bunousAmount;
	
	public String getShowOrderDate() {
		return showOrderDate;
	}
	public void setShowOrderDate(String showOrderDate) {
		this.showOrderDate = showOrderDate;
	}
	public BigDecimal getShowAmout() {
		return showAmout;
	}
	public void setShowAmout(BigDecimal showAmout) {
		this.showAmout = showAmout;
	}
	public BigDecimal getBunousAmount() {
		return bunousAmount;
	}
	public void setBunousAmount(BigDecimal bunousAmount) {
		this.bunousAmount = bunousAmount;
	}
	public BigDecimal getWithdrawalAmount() {
		return withdrawalAmount;
	}
	public void setWithdrawalAmount(BigDecimal withdrawalAmount) {
		this.withdrawalAmount = withdrawalAmount;
	}
	public BigDecimal getShopBunousAmount() {
		return shopBunousAmount;
	}
	public void setShopBunousAmount(BigDecimal shopBunousAmount) {
		this.shopBunousAmount = shopBunousAmount;
	}
	public BigDecimal getNotReturnAmount() {
		return notReturnAmount;
	}
	public void setNotReturnAmount(BigDecimal notReturnAmount) {
		this.notReturnAmount = notReturnAmount;
	}

}
