/*
 * Extends ShopBrandRecommend with display values: brand name, state, description and logo URL,
 * shop and product names, and a list of MarketInfo.
 */
package com.o2o.api.domain.vo.shop;

import com.o2o.api.domain.market.MarketInfo;
import com.o2o.api.domain.shop.ShopBrandRecommend;

import java.util.List;

public class ShopBrandRecommendVo extends ShopBrandRecommend {

	private static final long serialVersionUID = -2840964339316821286L;
	
	private String brandName;
	
	private String shopName;
	
	private String pdtName;
	
	/**
	 * Kept by reference as given; stays null unless setMarketList is called.
	 */
	private List<MarketInfo> marketList;
	
	/**
	 * A boxed Byte, so null means unset, and unboxing it to a primitive byte throws
	 * NullPointerException.
	 */
	private Byte brandState;
	
	private String brandDesc;
	
	private String brandLogoUrl;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getPdtName() {
		return pdtName;
	}

	public void setPdtName(String pdtName) {
		this.pdtName = pdtName;
	}

	public List<MarketInfo> getMarketList() {
		return marketList;
	}

	public void setMarketList(List<MarketInfo> marketList) {
		this.marketList = marketList;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public Byte getBrandState() {
		return brandState;
	}

	public void setBrandState(Byte brandState) {
		this.brandState = brandState;
	}

	public String getBrandDesc() {
		return brandDesc;
	}

	public void setBrandDesc(String brandDesc) {
		this.brandDesc = brandDesc;
	}

	public String getBrandLogoUrl() {
		return brandLogoUrl;
	}

	public void setBrandLogoUrl(String brandLogoUrl) {
		this.brandLogoUrl = brandLogoUrl;
	}

	
}
