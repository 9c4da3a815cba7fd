/*
 * Empty common parent of the data beans, with no state or behavior.
 */
package com.hx.o2o.framework.bean;

/**
 * 数据Bean基类
 */
public class BaseBean {

	public BaseBean() {
	}
}
