/*
 * Service contract for offline messages: adding one, saving one from a Message, appending,
 * deleting by id, and listing by a shop id and a type byte. Every result comes wrapped in a
 * ServiceResult.
 */
package com.o2o.msg.api.service.chat;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.msg.api.domain.Message;
import com.o2o.msg.api.domain.chat.OfflineMessage;

import java.util.List;

public interface OfflineMessageServiceApi {

    /**
     * 添加离线消息
     */
    ServiceResult<Boolean> addOfflineMessage(OfflineMessage offlineMessage);

    /**
     * 保存离线消息
     */
    ServiceResult<Boolean> saveOfflineMessage(Message roomMessage);

     /**
     * 获取离线消息未读列表信息集合
     */
    ServiceResult<List<OfflineMessage>> selectByUser(int shopId,byte type);

    /**
     * 追加离线信息记录
     */
    ServiceResult<Boolean> appendOfflineMessage(OfflineMessage offlineMessage);


    /**
     * 删除离线信息记录
     */
    ServiceResult<Boolean> deleteById(Long id);
}
