/*
 * Serializable summary of a product with an id, name, image address, reference price and type
 * code, each exposed through one getter and one setter.
 */
package com.o2o.api.domain.vo.goods;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品简要信息
 */
public class ProductGoodsBriefVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer productGoodsId; // 商品id
	private String pdtName; // 商品名称
	private String goodsImgUrl; // 商品图片地址
	/**
	 * BigDecimal keeps the price exact, and equals also compares scale, so 12.50 and 12.5 are not
	 * equal.
	 */
	private BigDecimal referencePrice; // 商品价格
	/**
	 * Nothing restricts this to 0 or 1 and null is allowed, so compare with equals, because
	 * unboxing null throws.
	 */
	private Integer type; // 产品类型：0-普通产品；1-虚拟产品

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

	public String getGoodsImgUrl() {
		return goodsImgUrl;
	}

	public void setGoodsImgUrl(String goodsImgUrl) {
		this.goodsImgUrl = goodsImgUrl;
	}

	public BigDecimal getReferencePrice() {
		return referencePrice;
	}

	public void setReferencePrice(BigDecimal referencePrice) {
		this.referencePrice = referencePrice;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
