/*
 * Extends the message receiver entity with paging fields and filters on scan time, message time,
 * message type and visibility for listing a receiver's messages; members are plain accessors, with
 * field initializers as the only defaults.
 */
package com.o2o.api.domain.query.message;

import com.o2o.api.domain.message.MsgReceiveInfo;

import java.util.Date;

public class MsgReceiveInfoQuery extends MsgReceiveInfo {

	/**
	 * 消息接收人实体查询类对象继承类
	 */
	private static final long serialVersionUID = -3469857443477158191L;
	
	
	/**
	 * Paging defaults are page 1 with 10 rows starting at row 0. Nothing here derives startIndex
	 * from currentPage and onePageCount, so changing currentPage leaves startIndex at whatever was
	 * last set; with zero-based rows, page 3 of 10 would start at row 20.
	 */
	private Integer currentPage=1;//当前页
	private Integer onePageCount=10;//每页显示多少条
	private Integer startIndex=0;//起始位置
	private Date scanData;//扫描限制时间
	private Date scanMsgTime;//消息发送时间
	private Byte msgType;//消息类型
	private Byte   isVisable=0;//是否可见
	
	
	
	
	
	public Integer getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}
	public Integer getOnePageCount() {
		return onePageCount;
	}
	public void setOnePageCount(Integer onePageCount) {
		this.onePageCount = onePageCount;
	}
	public Integer getStartIndex() {
		return startIndex;
	}
	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}
	public Byte getIsVisable() {
		return isVisable;
	}
	public void setIsVisable(Byte isVisable) {
		this.isVisable = isVisable;
	}
	public Byte getMsgType() {
		return msgType;
	}
	public void setMsgType(Byte msgType) {
		this.msgType = msgType;
	}
	public Date getScanData() {
		return scanData;
	}
	public void setScanData(Date scanData) {
		this.scanData = scanData;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public Date getScanMsgTime() {
		return scanMsgTime;
	}
	public void setScanMsgTime(Date scanMsgTime) {
		this.scanMsgTime = scanMsgTime;
	}
	

}
