/*
 * Extends a message record with per-receiver delivery data: receiver id, receiver type, read flag,
 * shop id and delete flag. Each value is stored by a plain setter and returned unchanged by its
 * getter.
 */
package com.o2o.api.domain.vo.message;

import com.o2o.api.domain.message.MsgInfo;

public class MsgInfoVo  extends MsgInfo{


	private static final long serialVersionUID = 9215314119482144355L;
	
	private Integer msgReceiver;
	/**
	 * receiverType and beenRead are primitive bytes, so an unset value reads as 0 and can never be
	 * null, unlike isDelete, which is a Byte and starts null.
	 */
	private byte receiverType;
	private byte beenRead;
	private Integer shopId; // 商户id
	private Byte isDelete;
	public Integer getMsgReceiver() {
		return msgReceiver;
	}
	public void setMsgReceiver(Integer msgReceiver) {
		this.msgReceiver = msgReceiver;
	}
	public byte getReceiverType() {
		return receiverType;
	}
	public void setReceiverType(byte receiverType) {
		this.receiverType = receiverType;
	}
	public byte getBeenRead() {
		return beenRead;
	}
	public void setBeenRead(byte beenRead) {
		this.beenRead = beenRead;
	}
	public Integer getShopId() {
		return shopId;
	}
	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}
	public Byte getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}
	
}
