/*
 * Extends ShopInfoRecommend with display values: market and shop names, shop status and active
 * state bytes, check status and isTemp integers, province, city and market ids, and a MarketInfo
 * list.
 */
package com.o2o.api.domain.vo.shop;

import com.o2o.api.domain.market.MarketInfo;
import com.o2o.api.domain.shop.ShopInfoRecommend;

import java.util.List;

public class ShopInfoRecommendVo extends ShopInfoRecommend {

	private static final long serialVersionUID = -852539582904738902L;

	private String marketName;
	
	private String shopName;
	
	/**
	 * The fields from here down are boxed Byte and Integer types, so null means unset, and
	 * unboxing a null into a primitive throws NullPointerException.
	 */
	private Byte activeState;
	
	private Byte shopStatus;
	
	/**
	 * An Integer rather than a Byte like the two flags above, so comparing two values with ==
	 * checks identity, not value, outside the Integer cache range of -128 to 127.
	 */
	private Integer checkStatus;
	
	private Integer isTemp;
	
	private Integer provinceId;
	
	private Integer cityId;
	
	private Integer marketId;
	
	/**
	 * Stored by reference and separate from marketId; setting one never updates the other.
	 */
	private List<MarketInfo> marketList;


	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public Byte getShopStatus() {
		return shopStatus;
	}

	public void setShopStatus(Byte shopStatus) {
		this.shopStatus = shopStatus;
	}

	public Byte getActiveState() {
		return activeState;
	}

	public void setActiveState(Byte activeState) {
		this.activeState = activeState;
	}

	public Integer getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}

	public Integer getIsTemp() {
		return isTemp;
	}

	public void setIsTemp(Integer isTemp) {
		this.isTemp = isTemp;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public Integer getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
	}

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public Integer getMarketId() {
		return marketId;
	}

	public void setMarketId(Integer marketId) {
		this.marketId = marketId;
	}

	public List<MarketInfo> getMarketList() {
		return marketList;
	}

	public void setMarketList(List<MarketInfo> marketList) {
		this.marketList = marketList;
	}

	

}
