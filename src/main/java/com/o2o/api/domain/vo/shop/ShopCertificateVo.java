/*
 * Extends ShopCertificate with a shop and market name, a province, city and market id, a
 * MarketInfo list, and four date strings for the license and org begin and end. The class neither
 * parses these strings nor checks that a begin date comes before its end date.
 */
package com.o2o.api.domain.vo.shop;

import com.o2o.api.domain.market.MarketInfo;
import com.o2o.api.domain.shop.ShopCertificate;

import java.util.List;

public class ShopCertificateVo extends ShopCertificate {

	private static final long serialVersionUID = 1724105893084070834L;
	
	private String shopName;
	
	private String marketName;
	
	/**
	 * Independent of marketId below: setting one does not change the other.
	 */
	private List<MarketInfo> marketList;
	
	/**
	 * Boxed Integer ids, so null means not set; unboxing a null throws NullPointerException.
	 */
	private Integer provinceId;
	
	private Integer cityId;
	
	private Integer marketId;
	
	/**
	 * Plain text with no format enforced here; whoever sets and reads it must agree on the layout.
	 */
	private String licenseBeginDateStr;
	
	private String licenseEndDateStr;
	
	private String orgBeginDateStr;
	
	private String orgEndDateStr;
	

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	

	public String getLicenseBeginDateStr() {
		return licenseBeginDateStr;
	}

	public void setLicenseBeginDateStr(String licenseBeginDateStr) {
		this.licenseBeginDateStr = licenseBeginDateStr;
	}

	public String getLicenseEndDateStr() {
		return licenseEndDateStr;
	}

	public void setLicenseEndDateStr(String licenseEndDateStr) {
		this.licenseEndDateStr = licenseEndDateStr;
	}

	public String getOrgBeginDateStr() {
		return orgBeginDateStr;
	}

	public void setOrgBeginDateStr(String orgBeginDateStr) {
		this.orgBeginDateStr = orgBeginDateStr;
	}

	public String getOrgEndDateStr() {
		return orgEndDateStr;
	}

	public void setOrgEndDateStr(String orgEndDateStr) {
		this.orgEndDateStr = orgEndDateStr;
	}

	public List<MarketInfo> getMarketList() {
		return marketList;
	}

	public Integer getProvinceId() {
		return provinceId;
	}

	public Integer getCityId() {
		return cityId;
	}

	public Integer getMarketId() {
		return marketId;
	}

	public void setMarketList(List<MarketInfo> marketList) {
		this.marketList = marketList;
	}

	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public void setMarketId(Integer marketId) {
		this.marketId = marketId;
	}

	
	
}
