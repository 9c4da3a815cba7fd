package com.o2o.api.service.comm;

import com.o2o.api.domain.message.Message;

/**
 * 消息发布接口
 */
public interface PublisherServiceApi {
    /**
     * 发布一条消息（in topic）
     *
     * @param message
     */
    void publish(Message message);

    /**
     * 发布一条消息（in queue）
     *
     * @param message
     */
    void publish(Message message, String queueName);
}
