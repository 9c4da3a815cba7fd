/*
 * Twelve text fields with plain getters and setters; no field is checked, converted or derived
 * from another, so each reads null until set.
 */
package com.hx.o2o.framework.bean.b2c;

import com.hx.o2o.framework.bean.SerializableBaseBean;

/**
 * An order item to review with photos (order show), read from the link of the order
 * page.
 */
public class SunsingleBean extends SerializableBaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Casing differs between fields (orderid, shopid beside userId, shopUrl) and carries into the
	 * accessors, so callers must spell getOrderid and getShopid exactly.
	 */
	private String orderid;
	private String userId;
	private String nickname;
	private String shopid;
	private String shopname;
	/**
	 * Stored unvalidated; an empty or malformed link is accepted as is.
	 */
	private String shopUrl;
	/**
	 * pdtCode and productType are stored as given; nothing here ties them together.
	 */
	private String pdtCode;
	private String productType;
	/**
	 * The price is text: "12.5" stays "12.5", with no rounding or currency handling here.
	 */
	private String price;
	/**
	 * Color, size and texture are free text with no fixed set of values here.
	 */
	private String color;
	private String size;
	private String texture;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public String getPdtCode() {
		return pdtCode;
	}

	public void setPdtCode(String pdtCode) {
		this.pdtCode = pdtCode;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getTexture() {
		return texture;
	}

	public void setTexture(String texture) {
		this.texture = texture;
	}
}
