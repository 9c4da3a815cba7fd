/*
 * Holds the destination topic name string used for message publishing.
 */
package com.o2o.msg.api.constants;

public class MessageQueueConstants {
    /*
     消息主题
     */
    public static final  String MESSAGE_DESTINATION_MESSAGE_TOPIC= "MESSAGE_TOPIC";
}
