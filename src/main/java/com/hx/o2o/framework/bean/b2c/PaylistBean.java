/*
 * Five text fields with plain accessors and no checks; total_fee stays text, so an amount such as
 * "0.01" is neither parsed nor rounded here.
 */
package com.hx.o2o.framework.bean.b2c;

import com.hx.o2o.framework.bean.BaseBean;

/**
 * An order to pay with Alipay, read from the pay link of the order page.
 */
public class PaylistBean extends BaseBean {

	/**
	 * Underscored names carry into the accessors, e.g. getOut_trade_no and setOut_trade_no, so
	 * renaming a field renames its accessors too.
	 */
	private String out_trade_no;
	private String subject;
	private String body;
	private String total_fee;
	private String show_url;

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getShow_url() {
		return show_url;
	}

	public void setShow_url(String show_url) {
		this.show_url = show_url;
	}
}
