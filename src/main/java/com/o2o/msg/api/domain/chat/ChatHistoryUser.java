/*
 * Serializable record linking one chat history entry, by chatHistoryId, to a master user of a
 * given type, a slave user and a shop, with id as its own key. All fields are boxed, so each may
 * be null until set, and accessors copy values in and out without checks.
 */
package com.o2o.msg.api.domain.chat;

import java.io.Serializable;

public class ChatHistoryUser implements Serializable{

	/**
	 * Explicit version id keeps the serialized form stable across recompiles as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -341187141331718289L;

	private Long id;

    /**
     * APP登陆用户的ID，或者门店ID
     */
    private Integer masterUserId;

    /**
     * 用户类型
     */
    private Byte masterType;

    /**
     * 从属用户ID
     */
    private Integer slaveUserId;

    /**
     * 门店ID
     */
    private Integer shopId;

    /**
     * 对应聊天记录ID
     */
    private Long chatHistoryId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMasterUserId() {
        return masterUserId;
    }

    public void setMasterUserId(Integer masterUserId) {
        this.masterUserId = masterUserId;
    }

    public Byte getMasterType() {
        return masterType;
    }

    public void setMasterType(Byte masterType) {
        this.masterType = masterType;
    }

    public Integer getSlaveUserId() {
        return slaveUserId;
    }

    public void setSlaveUserId(Integer slaveUserId) {
        this.slaveUserId = slaveUserId;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public Long getChatHistoryId() {
        return chatHistoryId;
    }

    public void setChatHistoryId(Long chatHistoryId) {
        this.chatHistoryId = chatHistoryId;
    }
}
