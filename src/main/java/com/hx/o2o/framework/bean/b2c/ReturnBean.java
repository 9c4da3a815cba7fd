/*
 * Five text fields with plain accessors; nothing here links the item to its order or checks any
 * value.
 */
package com.hx.o2o.framework.bean.b2c;

import com.hx.o2o.framework.bean.SerializableBaseBean;

/**
 * An order item to return, read from the return link of the order page.
 */
public class ReturnBean extends SerializableBaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Identifiers are held as text, so codes with leading zeros such as "007" keep them.
	 */
	private String orderSn;
	private String orderItemId;
	private String returnSn;
	private String operator;
	/**
	 * A count held as text: a limit like "3" must be parsed before use, and it reads null when
	 * unset.
	 */
	private String maxReturnCount;

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	public String getReturnSn() {
		return returnSn;
	}

	public void setReturnSn(String returnSn) {
		this.returnSn = returnSn;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getMaxReturnCount() {
		return maxReturnCount;
	}

	public void setMaxReturnCount(String maxReturnCount) {
		this.maxReturnCount = maxReturnCount;
	}
}
