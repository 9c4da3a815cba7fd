/*
 * Holds one image of a shop comment, linked to that comment through shopCommentId.
 */
package com.o2o.api.domain.shop;

import java.io.Serializable;

/**
 * 商铺评价晒图
 */
public class ShopCommentImg implements Serializable {

	private static final long serialVersionUID = -5746795714471386019L;

	private Integer id;
	private Integer shopCommentId;
	private String imgUrl;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getShopCommentId() {
		return shopCommentId;
	}

	public void setShopCommentId(Integer shopCommentId) {
		this.shopCommentId = shopCommentId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		// Trims on set, so " x.jpg " is stored as "x.jpg"; null stays null instead of failing.
		this.imgUrl = imgUrl == null ? null : imgUrl.trim();
	}
}
