/*
 * Holds a light shop summary: the shop id plus strings for phone, name, supplier, slogan, house
 * number, market and area names, background and logo URLs, brief and service promise. Two fields
 * each have two accessor pairs, so bean tools see two properties that share one storage slot.
 */
package com.o2o.api.domain.vo.shop;

import java.io.Serializable;

/**
 * 店铺用该类
 */
public class ShopInfoEasyVo implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Backs both the id and shopId bean properties, so a serializer walking the getters may emit
	 * the same value twice.
	 */
	private Integer shopId; 
	
	//店铺电话
	private String shopMobilephone; 
	
	private String shopName; 

	private String supplierName;
	
	private String slogan;
	
	private String houseNo;
	
	private String marketName;

	/**
	 * Backs both the areaName and marketArea properties.
	 */
	private String areaName;
	
	private String blackgroundUrl;
	
	private String shopBrief; 
	
	private String logoImgUrl;
	
	private String servicePromise;

	/**
	 * Same field as getShopId: setId(5) followed by getShopId() returns 5, and whichever setter
	 * runs last wins.
	 */
	public Integer getId() {
		return shopId;
	}

	public void setId(Integer id) {
		this.shopId = id;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public String getHouseNo() {
		return houseNo;
	}

	public void setHouseNo(String houseNo) {
		this.houseNo = houseNo;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	/**
	 * Reads and writes areaName, the same field as getAreaName and setAreaName, so
	 * setMarketArea("A") then getAreaName() returns "A".
	 */
	public String getMarketArea() {
		return areaName;
	}

	public void setMarketArea(String marketArea) {
		this.areaName = marketArea;
	}

	public String getLogoImgUrl() {
		return logoImgUrl;
	}

	public void setLogoImgUrl(String logoImgUrl) {
		this.logoImgUrl = logoImgUrl;
	}

	public String getBlackgroundUrl() {
		return blackgroundUrl;
	}

	public void setBlackgroundUrl(String blackgroundUrl) {
		this.blackgroundUrl = blackgroundUrl;
	}

	public Integer getShopId() {
		return shopId;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public String getShopBrief() {
		return shopBrief;
	}

	public void setShopBrief(String shopBrief) {
		this.shopBrief = shopBrief;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getServicePromise() {
		return servicePromise;
	}

	public void setServicePromise(String servicePromise) {
		this.servicePromise = servicePromise;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getShopMobilephone() {
		return shopMobilephone;
	}

	public void setShopMobilephone(String shopMobilephone) {
		this.shopMobilephone = shopMobilephone;
	}

	
	
}
