/*
 * Bean for one sellable goods item. It links the item to its product, shop and category ids and
 * carries the name, image address, price and bargain flag. All fields are nullable boxed types
 * with plain getters and setters.
 */
package com.o2o.api.domain.product;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品
 */
public class ProductGoods implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer productGoodsId; // 商品id
	private Integer productId; // 产品id
	private Integer shopId; // 店铺id
	private Integer categoryId; // 分类id
	private String pdtName; // 商品名称
	private String goodsImgUrl; // 商品图片地址
	/**
	 * BigDecimal keeps the price exact. Compare prices with compareTo, because equals also
	 * compares scale, so 1.0 and 1.00 are not equal.
	 */
	private BigDecimal referencePrice; // 商品价格
	/**
	 * Stored as an Integer, so compare it by value with equals, not with ==, which fails outside
	 * the small cached range.
	 */
	private Integer isBargain; // 是否特价

	public Integer getProductGoodsId() {
		return productGoodsId;
	}

	public void setProductGoodsId(Integer productGoodsId) {
		this.productGoodsId = productGoodsId;
	}

	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public Integer getShopId() {
		return shopId;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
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

	public Integer getIsBargain() {
		return isBargain;
	}

	public void setIsBargain(Integer isBargain) {
		this.isBargain = isBargain;
	}
}
