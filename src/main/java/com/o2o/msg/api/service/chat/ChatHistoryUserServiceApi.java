/*
 * Service contract with one operation: adding a ChatHistoryUser link, reported through a
 * ServiceResult of Boolean.
 */
package com.o2o.msg.api.service.chat;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.msg.api.domain.chat.ChatHistoryUser;

public interface ChatHistoryUserServiceApi {

    /**
     * 添加聊天关联
     * */
    ServiceResult<Boolean> addChatHistoryUser(ChatHistoryUser chatHistoryUser);
}
