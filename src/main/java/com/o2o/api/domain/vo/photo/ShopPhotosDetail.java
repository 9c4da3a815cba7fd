/*
 * Serializable bean that pairs one photo's name, style and room type with the shop that posted it:
 * the shop's id, name, logo address, level, status and list of category names. Every field has a
 * plain getter and setter with no checks, so any of them may be null, and a new instance starts
 * with all fields null.
 */
package com.o2o.api.domain.vo.photo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 商家图片详情
 */
public class ShopPhotosDetail implements Serializable {

	/**
	 * An explicit id stops Java serialization from deriving one from the class shape, so adding a
	 * field does not by itself make older serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private Integer shopId; // 店铺id
	private String shopName; // 店铺名称
	private String logoImgUrl; // 店铺LOGO地址
	/**
	 * A BigDecimal, so the level can hold a fractional value such as 4.5 without binary rounding.
	 */
	private BigDecimal shopLevel; // 店铺等级
	private Integer shopStatus; // 店铺状态
	private List<String> categoryName; // 经营品类
	private String photoName; // 图片名称
	private String styleName; // 风格
	private String roomType; // 空间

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

	public BigDecimal getShopLevel() {
		return shopLevel;
	}

	public void setShopLevel(BigDecimal shopLevel) {
		this.shopLevel = shopLevel;
	}

	public Integer getShopStatus() {
		return shopStatus;
	}

	public void setShopStatus(Integer shopStatus) {
		this.shopStatus = shopStatus;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that changes it changes this object.
	 */
	public List<String> getCategoryName() {
		return categoryName;
	}

	/**
	 * Keeps the caller's list reference as it is; later changes to that list show through this
	 * bean.
	 */
	public void setCategoryName(List<String> categoryName) {
		this.categoryName = categoryName;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}
}
