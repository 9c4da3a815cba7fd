/*
 * Carries one contact's id, nickname and avatar for ContactSqlManager.insertContact, which keeps
 * the stored value wherever the nickname or avatar here is null.
 */
package com.hx.chatlib.framework.bean;

/**
 * 联系人: 账号, 昵称和头像
 */
public class ECContacts {

	private String contactid;
	private String nickname;
	private String avatar;

	public ECContacts() {
	}

	public ECContacts(String contactid) {
		this.contactid = contactid;
	}

	/**
	 * 用登录账号的信息填写联系人
	 */
	public void setClientUser(ClientUser user) {
		// Copies only the id and name; the avatar keeps whatever value it had.
		contactid = user.getUserId();
		nickname = user.getUserName();
	}

	public String getContactid() {
		return contactid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
