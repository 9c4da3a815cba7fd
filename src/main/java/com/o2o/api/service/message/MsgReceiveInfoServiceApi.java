package com.o2o.api.service.message;

import com.o2o.api.domain.basic.ServiceResult;

/**
 * Per-user operations on received messages.
 */
public interface MsgReceiveInfoServiceApi {

    /**
     * 通过用户id和消息id删除消息
     * @param msgId
     * @param userId
     * @return
     */
    ServiceResult<Boolean> deleteMsg(Integer msgId, Integer userId, Integer msgType);
}
