/*
 * Extends the message entity with receiver, timing, deletion and content-loading fields for
 * looking up messages; each added member is a plain getter or setter that keeps values as given.
 */
package com.o2o.api.domain.query.message;

import com.o2o.api.domain.message.MsgInfo;

public class MsgInfoQuery extends MsgInfo {

	/**
	 * 消息基本信息实体对象继承类
	 */
	private static final long serialVersionUID = 7607271721655509459L;
	
	
	private Integer msgReceiver;//消息接收人ID
	private Byte receiverType; //接收人类型，0=供应商、1=采购商、2=后台管理用户、3=全部人
	/**
	 * Kept as a String rather than a Date, so any format or parsing is left to whoever fills or
	 * reads it.
	 */
	private String createTime; //消息创建时间
	private Byte isDelete;	   //是否删除
	/**
	 * It has no initializer here, so it starts as null rather than 0.
	 */
	private Integer needContent; //是否需要查询内容，1需要，0不需要，默认不查询
	
	public Integer getMsgReceiver() {
		return msgReceiver;
	}
	public void setMsgReceiver(Integer msgReceiver) {
		this.msgReceiver = msgReceiver;
	}
	public Byte getReceiverType() {
		return receiverType;
	}
	public void setReceiverType(Byte receiverType) {
		this.receiverType = receiverType;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public Byte getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}
	public Integer getNeedContent() {
		return needContent;
	}
	public void setNeedContent(Integer needContent) {
		this.needContent = needContent;
	}
}
