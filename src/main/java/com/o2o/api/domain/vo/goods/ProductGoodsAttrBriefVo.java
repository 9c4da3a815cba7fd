/*
 * Serializable bean pairing one attribute name with one value, both held as plain strings and
 * stored without checks.
 */
package com.o2o.api.domain.vo.goods;

import java.io.Serializable;

/**
 * 商品属性
 */
public class ProductGoodsAttrBriefVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String attrName; // 属性名
	/**
	 * Each instance holds one value, so several values need several objects.
	 */
	private String attrValue; // 属性值

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public String getAttrValue() {
		return attrValue;
	}

	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}
}
