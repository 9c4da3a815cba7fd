/*
 * Serializable bean with a shop's short profile: id, name, logo address, slogan, rating, and the
 * location split over market name and address, area name and description and house number. Each
 * field has a plain getter and setter; nothing joins the location parts into one address, so a
 * caller that shows a full location must combine them itself.
 */
package com.o2o.api.domain.vo.shop;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 店铺简要信息
 */
public class ShopInfoBriefVo implements Serializable {

	/**
	 * Explicit id, so adding a field does not change the version Java serialization checks.
	 */
	private static final long serialVersionUID = 1L;

	private Integer shopId; // 店铺id
	private String shopName; // 店铺名称
	private String logoImgUrl; // 店铺LOGO地址
	private String slogan; // 店铺口号
	/**
	 * A BigDecimal, unlike the Integer rank on single comment beans, so it can hold a fractional
	 * rating such as 4.5.
	 */
	private BigDecimal commentRank; // 评分
	private String marketName; // 市场名称
	/**
	 * The location is kept in five separate strings and any of them may be null independently.
	 */
	private String marketAddress; // 市场地址
	private String areaName; // 区域名称
	private String areaDesc; // 区域描述
	/**
	 * A String, so numbers with letters or dashes are kept exactly as given.
	 */
	private String houseNo; // 门牌号

	public Integer getShopId() {
		return shopId;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getLogoImgUrl() {
		return logoImgUrl;
	}

	public void setLogoImgUrl(String logoImgUrl) {
		this.logoImgUrl = logoImgUrl;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public BigDecimal getCommentRank() {
		return commentRank;
	}

	/**
	 * Stores the given value as is; no scale or range is applied here.
	 */
	public void setCommentRank(BigDecimal commentRank) {
		this.commentRank = commentRank;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public String getMarketAddress() {
		return marketAddress;
	}

	public void setMarketAddress(String marketAddress) {
		this.marketAddress = marketAddress;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaDesc() {
		return areaDesc;
	}

	public void setAreaDesc(String areaDesc) {
		this.areaDesc = areaDesc;
	}

	public String getHouseNo() {
		return houseNo;
	}

	public void setHouseNo(String houseNo) {
		this.houseNo = houseNo;
	}
}
