/*
 * Stands in for the IM SDK's message (com.yuntongxun.ecsdk.ECMessage).
 */
package com.yuntongxun.ecsdk;

/**
 * A message whose type is fixed at creation and whose other fields are plain setters. When no
 * session id was set, getSessionId falls back to the sender for a received message and to the
 * recipient otherwise, including when direction is null.
 */
public class ECMessage {

    /**
     * The ordinal travels to the native layer and is what the chat library stores.
     */
    public enum Type {
        NONE, TXT, VOICE, VIDEO, IMAGE, LOCATION, FILE
    }

    public enum MessageStatus {
        SENDING, SUCCESS, FAILED, RECEIVE
    }

    public enum Direction {
        SEND, RECEIVE
    }

    private final Type type;
    private String msgId;
    private String from;
    private String to;
    private String sessionId;
    private String nickName;
    private String userData;
    private long msgTime;
    private MessageStatus msgStatus;
    private Direction direction;
    private ECMessageBody body;

    private ECMessage(Type type) {
        this.type = type;
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * The conversation the message belongs to: the peer, or the group it was sent to.
     */
    public String getSessionId() {
        if (sessionId != null) {
            return sessionId;
        }
        return direction == Direction.RECEIVE ? from : to;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public MessageStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MessageStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "ECMessage[" + msgId + ", " + type + ", " + from + " -> " + to + ", " + msgStatus + "]";
    }
}
