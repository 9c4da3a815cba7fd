/*
 * Holds one row of the conversation list as read by ConversationSqlManager.getAllConversion: the
 * session id, the peer's name and avatar joined from contacts, the last message's preview, type
 * and time, and the unread count.
 */
package com.hx.chatlib.module.chatting.model;

/**
 * 会话: 对方账号, 昵称, 头像, 最后一条消息和未读数
 */
public class Conversation {

	private String sessionId;
	private String username;
	private String avatar;
	private String content;
	private int msgType;
	/**
	 * Time of the last message as set by updateSession; the list is ordered by it, newest first.
	 */
	private long dateTime;
	/**
	 * Set back to 0 by setRead when the session's chat screen resumes.
	 */
	private int unreadCount;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * 对方昵称, 未知时为null
	 */
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * 对方头像的相对地址, 未知时为null
	 */
	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * 最后一条消息的文本
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 最后一条消息的类型, ECMessage.Type 的序号
	 */
	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public long getDateTime() {
		return dateTime;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
}
