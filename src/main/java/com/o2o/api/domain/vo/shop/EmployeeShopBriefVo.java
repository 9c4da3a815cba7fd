/*
 * Holds a summary of one shop: id, name, logo URL, rating and several status flags, each with a
 * plain getter and setter pair.
 */
package com.o2o.api.domain.vo.shop;

import java.io.Serializable;
import java.math.BigDecimal;

public class EmployeeShopBriefVo implements Serializable{

	private static final long serialVersionUID = 1L;
	private Integer shopId;
	private String shopName;
	private String logoImgUrl;
	/**
	 * Kept as BigDecimal so the rating keeps its exact decimal scale instead of becoming a binary
	 * floating value.
	 */
	private BigDecimal commentRank;
	/**
	 * The flags from here down are boxed wrapper types, so null means unset, and unboxing a null
	 * into a primitive throws NullPointerException.
	 */
	private Byte shopStatus;
	/**
	 * Unlike the neighbouring Byte flags this one is an Integer, so == between two Integer objects
	 * compares identity, not value, outside the cached range.
	 */
	private Integer isManager;
	private Byte hasReview;
	private Byte isApproved;
	private Byte activeState;//有效状态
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
	public BigDecimal getCommentRank() {
		return commentRank;
	}
	public void setCommentRank(BigDecimal commentRank) {
		this.commentRank = commentRank;
	}
	public Byte getShopStatus() {
		return shopStatus;
	}
	public void setShopStatus(Byte shopStatus) {
		this.shopStatus = shopStatus;
	}
	public Integer getIsManager() {
		return isManager;
	}
	public void setIsManager(Integer isManager) {
		this.isManager = isManager;
	}
	public Byte getHasReview() {
		return hasReview;
	}
	public void setHasReview(Byte hasReview) {
		this.hasReview = hasReview;
	}
	public Byte getIsApproved() {
		return isApproved;
	}
	public void setIsApproved(Byte isApproved) {
		this.isApproved = isApproved;
	}
	public Byte getActiveState() {
		return activeState;
	}
	public void setActiveState(Byte activeState) {
		this.activeState = activeState;
	}
	
	
}
