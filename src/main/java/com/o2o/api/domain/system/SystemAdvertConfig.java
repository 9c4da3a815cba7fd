/*
 * Bean holding an advert's title, image address and click target as plain strings, and its setters
 * accept any value, including null.
 */
package com.o2o.api.domain.system;

import java.io.Serializable;

/**
 * 广告配置
 */
public class SystemAdvertConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String advertTitle; // 广告标题
	/**
	 * Stored as a raw String, and no URL parsing or format check happens here.
	 */
	private String advertImgUrl; // 广告图片地址
	private String clickUrl; // 点击链接

	public String getAdvertTitle() {
		return advertTitle;
	}

	public void setAdvertTitle(String advertTitle) {
		this.advertTitle = advertTitle;
	}

	public String getAdvertImgUrl() {
		return advertImgUrl;
	}

	public void setAdvertImgUrl(String advertImgUrl) {
		this.advertImgUrl = advertImgUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
}
