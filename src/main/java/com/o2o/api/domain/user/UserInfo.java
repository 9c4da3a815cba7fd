/*
 * Serializable user profile bean with a nickname, phone number, gender code and avatar address,
 * and each accessor reads or writes one field.
 */
package com.o2o.api.domain.user;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickname; // 昵称
	private String mobilephone; // 手机号
	/**
	 * setGender stores any Byte, including null or values other than 1 and 2, and unboxing a null
	 * one throws NullPointerException.
	 */
	private Byte gender; // 性别(1:男 2:女)
	private String imgUrl; // 头像地址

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

	public Byte getGender() {
		return gender;
	}

	public void setGender(Byte gender) {
		this.gender = gender;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
