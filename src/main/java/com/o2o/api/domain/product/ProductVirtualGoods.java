/*
 * Carries a virtual product's id, name and price as a serializable bean, and each setter stores
 * its argument unchanged, null included.
 */
package com.o2o.api.domain.product;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 虚拟商品
 */
public class ProductVirtualGoods implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer virtualGoodsId; // 虚拟商品id
	private String pdtName; // 商品名称
	/**
	 * BigDecimal keeps the price exact, and its equals also compares scale, so 9.90 and 9.9 are
	 * not equal.
	 */
	private BigDecimal price; // 价格

	public Integer getVirtualGoodsId() {
		return virtualGoodsId;
	}

	public void setVirtualGoodsId(Integer virtualGoodsId) {
		this.virtualGoodsId = virtualGoodsId;
	}

	public String getPdtName() {
		return pdtName;
	}

	public void setPdtName(String pdtName) {
		this.pdtName = pdtName;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}
}
