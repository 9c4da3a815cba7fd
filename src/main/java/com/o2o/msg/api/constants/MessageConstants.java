/*
 * String constants for the message type values held in the type field of Message and MessageVo,
 * plus the literal heartbeat payload.
 */
package com.o2o.msg.api.constants;

public class MessageConstants {
    /**
     * 心跳消息
     */
    public static final String HEART_BEAT_MSG="$^_^$";
    public static final String TYPE_PUSH="PUSH";

    /** 系统消息
     * */
    public static final String TYPE_SYSTEM="SYSTEM";
    /** 聊天消息
     * */
    public static final String TYPE_CHAT="CHAT";
    /**
     * 心跳消息
     */
    public static final String TYPE_HEARTBEAT="HEARTBEAT";

}
