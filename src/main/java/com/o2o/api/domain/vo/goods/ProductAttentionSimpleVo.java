/*
 * Serializable bean listing a follower's nickname, phone number, avatar address and follow time
 * through plain accessors.
 */
package com.o2o.api.domain.vo.goods;

import java.io.Serializable;
import java.util.Date;

/**
 * 关注商品的用户
 */
public class ProductAttentionSimpleVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickname; // 昵称
	private String mobilephone; // 手机号
	private String imgUrl; // 头像地址
	/**
	 * The underscore name gives the bean property update_date through getUpdate_date and
	 * setUpdate_date, and the mutable Date is shared with callers, not copied.
	 */
	private Date update_date; // 关注时间

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public Date getUpdate_date() {
		return update_date;
	}

	public void setUpdate_date(Date update_date) {
		this.update_date = update_date;
	}
}
