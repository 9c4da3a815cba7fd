/*
 * Serializable bean that pairs one photo's name, style and room type with the user who posted it:
 * id, user name, gender code and avatar address, each behind a plain getter and setter with no
 * validation.
 */
package com.o2o.api.domain.vo.photo;

import java.io.Serializable;

/**
 * 用户图片详情
 */
public class UserPhotosDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer userId; // 用户id
	private String userName; // 用户名
	/**
	 * A boxed Byte rather than byte, so null can mean the gender was never set.
	 */
	private Byte gender; // 性别(1:男 2:女)
	private String imgUrl; // 头像地址
	private String photoName; // 图片名称
	private String styleName; // 风格
	private String roomType; // 空间

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Byte getGender() {
		return gender;
	}

	/**
	 * Stores any byte value; nothing here restricts it to the two codes listed on the field.
	 */
	public void setGender(Byte gender) {
		this.gender = gender;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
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
