/*
 * One row of a receipt report per object name, splitting received money by payment channel and
 * listing the fees taken. Every amount is a nullable BigDecimal set from outside. No total is
 * computed here, so receiptTotal, chargeTotal and receiptAndCharge hold whatever the caller put
 * in.
 */
package com.o2o.api.domain.reports;

import java.io.Serializable;
import java.math.BigDecimal;

public class O2OReceiptSummary implements Serializable {

	private static final long serialVersionUID = 2058714770573505430L;
	private String objectName; //对象名称
	private BigDecimal balance; // 余额收款金额
	private BigDecimal posReceipt; //POS机收款金额
	private BigDecimal alipay;  // 支付宝收款金额
	private BigDecimal uPay;   // U付收款金额
	private BigDecimal shopCash; //商家现金收款金额
	private BigDecimal receiptTotal; // 收款合计金额
	private BigDecimal posCharge;  // POS转账手续费金额
	private BigDecimal uPayCharge; // U付扣率合计金额
	private BigDecimal chargeTotal; // 手续费合计金额
	/**
	 * Not derived from receiptTotal and chargeTotal here.
	 */
	private BigDecimal receiptAndCharge; // 实收减手续费合计金额

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public BigDecimal getPosReceipt() {
		return posReceipt;
	}

	public void setPosReceipt(BigDecimal posReceipt) {
		this.posReceipt = posReceipt;
	}

	public BigDecimal getAlipay() {
		return alipay;
	}

	public void setAlipay(BigDecimal alipay) {
		this.alipay = alipay;
	}

	/**
	 * The accessor names keep the lowercase u of the field (getuPay, setuPay), which JavaBeans
	 * introspection maps to the property uPay; renaming them to getUPay would change the property
	 * name that bean tools see.
	 */
	public BigDecimal getuPay() {
		return uPay;
	}

	public void setuPay(BigDecimal uPay) {
		this.uPay = uPay;
	}

	public BigDecimal getShopCash() {
		return shopCash;
	}

	public void setShopCash(BigDecimal shopCash) {
		this.shopCash = shopCash;
	}

	public BigDecimal getReceiptTotal() {
		return receiptTotal;
	}

	public void setReceiptTotal(BigDecimal receiptTotal) {
		this.receiptTotal = receiptTotal;
	}

	public BigDecimal getPosCharge() {
		return posCharge;
	}

	public void setPosCharge(BigDecimal posCharge) {
		this.posCharge = posCharge;
	}

	/**
	 * Same lowercase-u naming as getuPay, for the same reason.
	 */
	public BigDecimal getuPayCharge() {
		return uPayCharge;
	}

	public void setuPayCharge(BigDecimal uPayCharge) {
		this.uPayCharge = uPayCharge;
	}

	public BigDecimal getChargeTotal() {
		return chargeTotal;
	}

	public void setChargeTotal(BigDecimal chargeTotal) {
		this.chargeTotal = chargeTotal;
	}

	public BigDecimal getReceiptAndCharge() {
		return receiptAndCharge;
	}

	public void setReceiptAndCharge(BigDecimal receiptAndCharge) {
		this.receiptAndCharge = receiptAndCharge;
	}

}
