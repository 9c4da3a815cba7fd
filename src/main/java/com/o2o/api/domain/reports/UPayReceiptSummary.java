/*
 * One row of a card-payment report for the U-pay POS channel, splitting received amounts and the
 * fees paid on them between debit and credit cards. Every value is a nullable BigDecimal set from
 * outside.
 */
package com.o2o.api.domain.reports;

import java.io.Serializable;
import java.math.BigDecimal;

public class UPayReceiptSummary implements Serializable {

	private static final long serialVersionUID = -6104327863626966953L;
	private String item; // U付POS收单项目(储蓄卡、信用卡)
	private BigDecimal debitCard; // 储蓄卡金额
	private BigDecimal creditCard;// 信用卡金额
	/**
	 * Not summed here. It equals debitCard plus creditCard only if the caller set it that way; for
	 * example, 100 and 50 should give 150.
	 */
	private BigDecimal total;// 合计金额
	private BigDecimal debitCardPayment; // 储蓄卡商家付给U付的手续费
	private BigDecimal creditCardPayment; // 信用卡商家付给U付的手续费
	/**
	 * Also stored rather than derived from debitCardPayment and creditCardPayment, so it agrees
	 * with them only if the caller kept it so.
	 */
	private BigDecimal totalPayment; // 合计商家付给U付合计手续费

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public BigDecimal getDebitCard() {
		return debitCard;
	}

	public void setDebitCard(BigDecimal debitCard) {
		this.debitCard = debitCard;
	}

	public BigDecimal getCreditCard() {
		return creditCard;
	}

	public void setCreditCard(BigDecimal creditCard) {
		this.creditCard = creditCard;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getDebitCardPayment() {
		return debitCardPayment;
	}

	public void setDebitCardPayment(BigDecimal debitCardPayment) {
		this.debitCardPayment = debitCardPayment;
	}

	public BigDecimal getCreditCardPayment() {
		return creditCardPayment;
	}

	public void setCreditCardPayment(BigDecimal creditCardPayment) {
		this.creditCardPayment = creditCardPayment;
	}

	public BigDecimal getTotalPayment() {
		return totalPayment;
	}

	public void setTotalPayment(BigDecimal totalPayment) {
		this.totalPayment = totalPayment;
	}

}
