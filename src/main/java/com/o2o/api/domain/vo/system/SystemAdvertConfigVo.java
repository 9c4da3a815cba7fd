/*
 * Extends an advert config record with display text: shop name, background colour value, goods
 * name and promotional copy. The four fields are independent Strings with plain accessors and no
 * validation.
 */
package com.o2o.api.domain.vo.system;

import com.o2o.api.domain.system.SystemAdvertConfig;

/**
 * 广告Vo
 * @name：SystemAdvertConfigVo
 * @description：广告
 */
public class SystemAdvertConfigVo extends SystemAdvertConfig{

	private static final long serialVersionUID = -1145615731653663199L;
	private String shopName;  //商家名称
	/**
	 * Kept as a String; nothing in this class parses or checks it as a colour.
	 */
	private String bgColorValue;  //背景颜色值
	private String goodsNameValue;  //商品名称
	private String promotiongValue;  //文案宣传

	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getBgColorValue() {
		return bgColorValue;
	}
	public void setBgColorValue(String bgColorValue) {
		this.bgColorValue = bgColorValue;
	}
	public String getGoodsNameValue() {
		return goodsNameValue;
	}
	public void setGoodsNameValue(String goodsNameValue) {
		this.goodsNameValue = goodsNameValue;
	}
	public String getPromotiongValue() {
		return promotiongValue;
	}
	public void setPromotiongValue(String promotiongValue) {
		this.promotiongValue = promotiongValue;
	}

}
