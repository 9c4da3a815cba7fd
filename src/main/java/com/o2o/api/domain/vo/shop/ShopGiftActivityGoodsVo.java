/*
 * Extends ShopGiftActivityGoods with the goods name, image URL and reference price, so one object
 * carries the gift record and its display data.
 */
package com.o2o.api.domain.vo.shop;

import com.o2o.api.domain.shop.ShopGiftActivityGoods;

import java.math.BigDecimal;

public class ShopGiftActivityGoodsVo extends ShopGiftActivityGoods {

	private static final long serialVersionUID = -6687035042855299393L;
	
	private String pdtName;
	
	private String goodsImgUrl;
	
	/**
	 * BigDecimal keeps the exact decimal amount; null means not set.
	 */
	private BigDecimal referencePrice;

	public BigDecimal getReferencePrice() {
		return referencePrice;
	}

	public void setReferencePrice(BigDecimal referencePrice) {
		this.referencePrice = referencePrice;
	}

	public String getGoodsImgUrl() {
		return goodsImgUrl;
	}

	public void setGoodsImgUrl(String goodsImgUrl) {
		this.goodsImgUrl = goodsImgUrl;
	}

	public String getPdtName() {
		return pdtName;
	}

	public void setPdtName(String pdtName) {
		this.pdtName = pdtName;
	}
	
	
}
