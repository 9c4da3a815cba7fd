/*
 * Serializable bean linking a brand logo address to a shop id, and MallInfoVo holds a list of
 * these.
 */
package com.o2o.api.domain.vo.brand;

import java.io.Serializable;

/**
 * 商圈推荐品牌
 */
public class BrandRecommendVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String brandLogoUrl; // 品牌LOGO地址
	/**
	 * This is an Integer, so null stands for an unset shop id.
	 */
	private Integer shopId; // 店铺id

	public String getBrandLogoUrl() {
		return brandLogoUrl;
	}

	public void setBrandLogoUrl(String brandLogoUrl) {
		this.brandLogoUrl = brandLogoUrl;
	}

	public Integer getShopId() {
		return shopId;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}
}
