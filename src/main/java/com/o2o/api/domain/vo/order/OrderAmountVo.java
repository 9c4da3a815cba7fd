/*
 * Extends a payment record with two extra money values, totalAmount and moneyAmount. Nothing here
 * computes them; each holds whatever the caller last set and is null until then.
 */
package com.o2o.api.domain.vo.order;

import com.o2o.api.domain.order.OrderPayment;

import java.math.BigDecimal;

public class OrderAmountVo extends OrderPayment {
	
	private static final long serialVersionUID = 1L;
	
	private BigDecimal totalAmount;
	
	private BigDecimal moneyAmount;
	public BigDecimal getMoneyAmount() {
		return moneyAmount;
	}
	public void setMoneyAmount(BigDecimal moneyAmount) {
		this.moneyAmount = moneyAmount;
	}
	
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}
	
	

}
