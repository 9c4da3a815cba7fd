/*
 * Mutable serializable carrier for one client message: sender and receiver client keys, user keys
 * and names, a type string from MessageConstants, send and receive times kept as plain strings,
 * and the content. It extends ChildObjectGenerator typed on MessageVo, whose first ten fields
 * repeat these with the same names. Every accessor reads or writes one field directly with no
 * checks, so any field may be null.
 */
package com.o2o.msg.api.domain;

import com.o2o.api.domain.basic.ChildObjectGenerator;
import com.o2o.comm.util.StringUtils;
import com.o2o.msg.api.domain.vo.MessageVo;

import java.io.Serializable;

/**
 * 客户端发送消息的传输对象
 */
public class Message extends ChildObjectGenerator<MessageVo>  implements Serializable{
	/**
	 * Fixed version id, so serialized copies stay readable across recompiles only while the field
	 * set stays compatible; changing field types breaks deserialization of copies already written.
	 */
	private static final long serialVersionUID = 1L;
    /**
     * 发送消息的终端标识（客户端标示）
     */
    private String sendClientKey;
    /**
     * 发送消息的用户ID
     */
    private String sendUserKey;
    /**
     * 发送消息用户的姓名
     */
    private String sendNickName;
    
    /**
     * 接收信息的终端标识(客户端标示)
     */
    private String receiveClientKey;
    /**
     * 接收信息的用户ID
     */
    private String receiveUserKey;
    /**
     * 接收信息用户的姓名
     */
    private String receiveNikeName;
    
    /**
     * 消息类型，取值见 MessageConstants
     */
    private String type;
    /**
     * 消息发送时间
     */
    private String sendDateTime;
    /**
     * 消息接收时间
     */
    private String receiveDateTime;
    /**
     * 消息内容
     */
    private String data;
    public String getSendClientKey() {
        return sendClientKey;
    }
    public void setSendClientKey(String sendClientKey) {
        this.sendClientKey = sendClientKey;
    }
    public String getSendUserKey() {
        return sendUserKey;
    }
    public void setSendUserKey(String sendUserKey) {
        this.sendUserKey = sendUserKey;
    }
    public String getSendNickName() {
        return sendNickName;
    }
    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }
    public String getReceiveClientKey() {
        return receiveClientKey;
    }
    public void setReceiveClientKey(String receiveClientKey) {
        this.receiveClientKey = receiveClientKey;
    }
    public String getReceiveUserKey() {
        return receiveUserKey;
    }
    public void setReceiveUserKey(String receiveUserKey) {
        this.receiveUserKey = receiveUserKey;
    }
    public String getReceiveNikeName() {
        return receiveNikeName;
    }
    public void setReceiveNikeName(String receiveNikeName) {
        this.receiveNikeName = receiveNikeName;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    /**
     * Times are strings, so no format is enforced here and whatever the sender writes passes
     * through unchanged.
     */
    public String getSendDateTime() {
        return sendDateTime;
    }
    public void setSendDateTime(String sendDateTime) {
        this.sendDateTime = sendDateTime;
    }
    public String getReceiveDateTime() {
        return receiveDateTime;
    }
    public void setReceiveDateTime(String receiveDateTime) {
        this.receiveDateTime = receiveDateTime;
    }
    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }

    /**
     * Delegates to StringUtils.objectToString, so the text layout is decided there and not in this
     * class.
     */
    @Override
    public String toString() {
        return StringUtils.objectToString(this);
    }
}
