/*
 * Service contract for chat history: creating an initial record, appending to it, and saving one
 * from a Message. Each call returns a ServiceResult wrapping a Boolean.
 */
package com.o2o.msg.api.service.chat;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.msg.api.domain.Message;
import com.o2o.msg.api.domain.chat.ChatHistory;

public interface ChatHistoryServiceApi {

    /**
     * 添加聊天初始记录
     * */
    ServiceResult<Boolean> addChatHistory(ChatHistory chatHistory);

    /**
     * 追加聊天记录
     */
    ServiceResult<Boolean> appendChatHistory(ChatHistory chatHistory);

    ServiceResult<Boolean> saveChatHistoryInfo(Message roomMessage);
}
