/*
 * Holds optional filter values for a shop listing lookup by market, city, category and several
 * status flags. Each field is a nullable wrapper with a plain getter and setter, so an unset
 * filter stays null and can be told apart from an explicit zero. The fields do not depend on each
 * other.
 */
package com.o2o.api.domain.query.shop;

import java.io.Serializable;

public class ShopGiftActivityEasyQuery implements Serializable {
 
	private static final long serialVersionUID = 1L;
	private Integer marketId;
	private Integer isCertificate;	//是否认证商家
	private Integer isPreview;		//是否开通预览
	private Integer shopStatus;		//商家状态
	private Integer marketStatus;	//市场状态
	/**
	 * The only flag held as a String instead of an Integer, so compare it as text, not as a
	 * number.
	 */
	private String isOldShop;	//老商家否
	private Integer cityId;
	private Integer categoryId;	//所属分类
	
	private Integer activeState;  //上架
	/**
	 * Kept apart from activeState: setting one does not clear or change the other, and both may be
	 * set at once.
	 */
	private Integer noActiveState; //1 非 下架
	private Integer isRecommend;
	private Integer giftActiveState; // 是否有送礼、立减活动
	
	
	
	
	public Integer getMarketId() {
		return marketId;
	}
	public void setMarketId(Integer marketId) {
		this.marketId = marketId;
	}
	public Integer getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}
	public Integer getIsRecommend() {
		return isRecommend;
	}
	public void setIsRecommend(Integer isRecommend) {
		this.isRecommend = isRecommend;
	}
	public Integer getShopStatus() {
		return shopStatus;
	}
	public void setShopStatus(Integer shopStatus) {
		this.shopStatus = shopStatus;
	}
	public Integer getActiveState() {
		return activeState;
	}
	public void setActiveState(Integer activeState) {
		this.activeState = activeState;
	}
	public Integer getMarketStatus() {
		return marketStatus;
	}
	public void setMarketStatus(Integer marketStatus) {
		this.marketStatus = marketStatus;
	}
	public Integer getNoActiveState() {
		return noActiveState;
	}
	public void setNoActiveState(Integer noActiveState) {
		this.noActiveState = noActiveState;
	}
	public Integer getCityId() {
		return cityId;
	}
	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}
	public Integer getIsCertificate() {
		return isCertificate;
	}
	public void setIsCertificate(Integer isCertificate) {
		this.isCertificate = isCertificate;
	}
	public String getIsOldShop() {
		return isOldShop;
	}
	public void setIsOldShop(String isOldShop) {
		this.isOldShop = isOldShop;
	}
	public Integer getIsPreview() {
		return isPreview;
	}
	public void setIsPreview(Integer isPreview) {
		this.isPreview = isPreview;
	}
	public Integer getGiftActiveState() {
		return giftActiveState;
	}
	public void setGiftActiveState(Integer giftActiveState) {
		this.giftActiveState = giftActiveState;
	}
	
	
	
}
