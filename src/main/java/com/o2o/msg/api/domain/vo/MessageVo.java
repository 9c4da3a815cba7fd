/*
 * Serializable view of a chat message: the same sender, receiver, type, time and content strings
 * as Message, widened with data about the receiving side (nickname, logo URL, shop id, shop name,
 * phone, gender) and an online flag. Message is declared as a ChildObjectGenerator of this type,
 * so when changing a field shared by name with Message, change both to keep them in step. All
 * accessors are direct reads and writes with no validation.
 */
package com.o2o.msg.api.domain.vo;

import java.io.Serializable;

/**
 * 客户端发送消息的传输对象
 */
public class MessageVo implements Serializable {

    /**
     * Explicit version id; serialized copies stay readable only while the field types here stay
     * compatible.
     */
    private static final long serialVersionUID = 6454848671222414416L;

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
    /**
     * 接收聊天消息的用户昵称
     */
    private String nickName;

    /**
     * 接收聊天消息用户的logo
     */
    private String logoImgUrl;

    /**
     * 接收聊天消息的门店ID
     */
    private Integer shopId;

    /**
     * 接收聊天消息的门店名称
     */
    private String shopName;

    /**
     * 接收聊天消息的门店联系电话
     */
    private String mobilephone;

    /**
     * 性别
     */
    private String gender;

    /**
     * Boxed Boolean, so it has three states: true, false, or null when online status was never
     * filled in; callers must check for null before unboxing it into a boolean test.
     */
    private Boolean isOnline;

    /**
     * Accessors are named getIsOnline and setIsOnline, so bean tools that derive property names
     * from getters see a property called isOnline rather than online.
     */
    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public String getLogoImgUrl() {
        return logoImgUrl;
    }

    public void setLogoImgUrl(String logoImgUrl) {
        this.logoImgUrl = logoImgUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Phone number is a plain string and is stored as given, with no format check.
     */
    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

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
     * Send and receive times are strings copied as given, with no parsing, so any format mismatch
     * surfaces only where they are read.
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * shopId is an Integer while the other receiving-side fields are strings; null means no shop
     * was set.
     */
    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }
}
