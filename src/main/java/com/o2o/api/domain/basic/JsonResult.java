/*
 * Plain bean for an API reply: a success flag, message text and untyped data.
 */
package com.o2o.api.domain.basic;

import java.io.Serializable;

/**
 * 接口返回结果：ok 是否成功，message 提示信息，data 返回数据
 */
public class JsonResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean ok;
	private String message;
	/**
	 * Declared as Object so any payload fits; callers must cast it to the expected type.
	 */
	private Object data;

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
