/*
 * Declares the chat-history reads: a paged query filtered by accept id, accept type and sender id,
 * and a list query by target id.
 */
package com.o2o.api.service.chat;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.msg.api.domain.chat.ChatHistory;
import com.o2o.msg.api.domain.vo.ChatHistoryVo;

import java.util.List;

/**
 * getAllChat takes pageSize as a Byte, so a page can ask for at most 127 entries.
 */
public interface ChatServiceApi {

    //分页获取聊天记录
    ServiceResult<Page<ChatHistoryVo>> getChat(int acceptId, byte acceptType, String sendId,
                                               int pageNo, int pageSize);

    //获取聊天记录
    ServiceResult<List<ChatHistory>> getAllChat(Integer pageNo, Byte pageSize, Integer targetId);

}
