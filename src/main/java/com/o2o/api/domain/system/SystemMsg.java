/*
 * Serializable message record with a title, body text, send time and follow-up action string, each
 * set and read through plain accessors.
 */
package com.o2o.api.domain.system;

import java.io.Serializable;
import java.util.Date;

/**
 * 系统消息
 */
public class SystemMsg implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title; // 标题
	private String promotionInfo; // 消息内容
	/**
	 * java.util.Date is mutable and the accessors pass the same instance in and out, so a caller's
	 * later edits to it show up here.
	 */
	private Date sendTime; // 发送时间
	/**
	 * Kept as raw text, and this class never parses the JSON.
	 */
	private String subsequentPerformance; // 后续动作(JSON)

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPromotionInfo() {
		return promotionInfo;
	}

	public void setPromotionInfo(String promotionInfo) {
		this.promotionInfo = promotionInfo;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getSubsequentPerformance() {
		return subsequentPerformance;
	}

	public void setSubsequentPerformance(String subsequentPerformance) {
		this.subsequentPerformance = subsequentPerformance;
	}
}
