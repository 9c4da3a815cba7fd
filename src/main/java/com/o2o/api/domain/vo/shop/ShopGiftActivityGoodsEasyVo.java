/*
 * Holds a slim view of one gift goods item (id, name, reference price and image URL) and stands
 * alone rather than extending an entity.
 */
package com.o2o.api.domain.vo.shop;

import java.io.Serializable;
import java.math.BigDecimal;

public class ShopGiftActivityGoodsEasyVo implements Serializable{

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private Integer productGoodsId;
	
	private String pdtName;
	
	/**
	 * Exact decimal price; null when unset.
	 */
	private BigDecimal referencePrice;
	
	private String goodsImgUrl;

	public Integer getProductGoodsId() {
		return productGoodsId;
	}

	public void setProductGoodsId(Integer productGoodsId) {
		this.productGoodsId = productGoodsId;
	}

	public String getPdtName() {
		return pdtName;
	}

	public void setPdtName(String pdtName) {
		this.pdtName = pdtName;
	}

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

	
}
