/*
 * Three fields with plain accessors; nothing here splits the string form, so each field reads null
 * or false until set.
 */
package com.hx.o2o.framework.bean.orderform;

import com.hx.o2o.framework.bean.BaseBean;

/**
 * An order to pay, from an "orderpay&data&code[&pc]" string.
 */
public class OrderFormBean extends BaseBean {

	private String data;
	private String orderCode;
	/**
	 * A boolean, so its getter is isPcOl rather than a get accessor.
	 */
	private boolean pcOl;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public boolean isPcOl() {
		return pcOl;
	}

	public void setPcOl(boolean pcOl) {
		this.pcOl = pcOl;
	}
}
