/*
 * Contract for sending a MessageTopicMessage to a topic, with an overload that also passes a
 * string key.
 */
package com.o2o.msg.api.service;

import com.o2o.msg.api.domain.message.MessageTopicMessage;

public interface PublisherServiceApi {

    /*
    消息生产者
     */
    public void publishTopic(MessageTopicMessage messageTopicMessage) ;

    /*
     消息生产者
     */
    public void publishTopic(MessageTopicMessage messageTopicMessage,String key) ;

}
