/*
 * Serializable bean for one shop employee serving as customer service: id, name and mobile number,
 * with plain accessors and no validation of the number's format.
 */
package com.o2o.api.domain.vo.shop;

import java.io.Serializable;

/**
 * 店铺员工(客服)
 */
public class ShopEmployeeVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer, so an employee object built without an id holds null here.
	 */
	private Integer id; // 员工id
	private String employeeName; // 员工姓名
	private String employeeMobile; // 员工手机号

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getEmployeeMobile() {
		return employeeMobile;
	}

	public void setEmployeeMobile(String employeeMobile) {
		this.employeeMobile = employeeMobile;
	}
}
