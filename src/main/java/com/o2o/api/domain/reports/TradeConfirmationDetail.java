/*
 * One payment line of a reconciliation statement: the internal and external serial numbers, the
 * split between balance and bonus, the payment type, the paid amount and the payment time. All
 * values are nullable and set from outside; payAmount is not derived from balanceAmount and
 * bonusAmount here.
 */
package com.o2o.api.domain.reports;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 各个市场的对账单详情
 *
 */
public class TradeConfirmationDetail implements Serializable {

	private static final long serialVersionUID = -2868114065341686612L;

	private String orderPaymentSn; //用户付款流水号
	private String outerOrderSn; //用户第三方流水号
	private String outerPaymentSn; //商家第三方流水号
	private BigDecimal balanceAmount; // 实收金额 余额部分 元为单位
	private BigDecimal bonusAmount; // 红包金额 元为单位
	/**
	 * Free text with no check against the three listed codes, so any other string passes through
	 * unchanged.
	 */
	private String payType; //支付方式 微信:balance; 支付宝:alipay; U付:umpay
	private BigDecimal payAmount;
	/**
	 * java.util.Date is mutable and is stored and returned by reference, so changing the returned
	 * object changes this record.
	 */
	private Date payDate;
	
	public String getOrderPaymentSn() {
		return orderPaymentSn;
	}
	public void setOrderPaymentSn(String orderPaymentSn) {
		this.orderPaymentSn = orderPaymentSn;
	}
	public String getOuterOrderSn() {
		return outerOrderSn;
	}
	public void setOuterOrderSn(String outerOrderSn) {
		this.outerOrderSn = outerOrderSn;
	}
	public String getOuterPaymentSn() {
		return outerPaymentSn;
	}
	public void setOuterPaymentSn(String outerPaymentSn) {
		this.outerPaymentSn = outerPaymentSn;
	}
	public BigDecimal getBalanceAmount() {
		return balanceAmount;
	}
	public void setBalanceAmount(BigDecimal balanceAmount) {
		this.balanceAmount = balanceAmount;
	}
	public BigDecimal getBonusAmount() {
		return bonusAmount;
	}
	public void setBonusAmount(BigDecimal bonusAmount) {
		this.bonusAmount = bonusAmount;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public BigDecimal getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(BigDecimal payAmount) {
		this.payAmount = payAmount;
	}
	public Date getPayDate() {
		return payDate;
	}
	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}
	
}
