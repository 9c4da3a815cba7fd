/*
 * Serializable holder of one int and four text fields with plain accessors; nothing here builds
 * the JSON form.
 */
package com.hx.o2o.framework.bean.chat;

import java.io.Serializable;

/**
 * The first message of a chat opened from a product, photo or promotion; sent as JSON.
 */
public class BaseChatMessage implements Serializable {

	/**
	 * Fixed at 1 so serialized copies stay readable across compatible field changes; change it
	 * when a change breaks that.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No type constants are defined here; when never set it reads as 0.
	 */
	private int msgType;
	private String userHeadImageUrl;
	private String nickName;
	private String title;
	private String photoUrl;

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getUserHeadImageUrl() {
		return userHeadImageUrl;
	}

	public void setUserHeadImageUrl(String userHeadImageUrl) {
		this.userHeadImageUrl = userHeadImageUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
}
