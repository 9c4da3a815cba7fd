package com.o2o.api.service.message;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.message.MsgInfo;
import com.o2o.api.domain.message.MsgReceiveInfo;
import com.o2o.api.domain.query.message.MsgInfoQuery;
import com.o2o.api.domain.query.message.MsgReceiveInfoQuery;
import com.o2o.api.domain.vo.message.MsgInfoVo;

import java.util.Date;
import java.util.List;

/**
 * Creation, lookup and unread counts for system messages.
 */
public interface MsgInfoServiceApi {
/**
     * 增加消息
     *
     * @param msgInfo
     * @return ServiceResult<Boolean>
     */
    ServiceResult<Boolean> addMsgInfo(MsgInfo msgInfo,List<MsgReceiveInfo> msgReceiveInfoList);

    /**
     * 阅读消息
     *
     * @param msgId
     * @return ServiceResult<MsgInfo>
     */
    ServiceResult<MsgInfo> getMsgInfo(int msgId);

    /**
     * 批量更新消息是否显示
     *
     * @param ids
     * @param isVisable
     * @param updataBy
     * @return ServiceResult<Boolean>
     */
    ServiceResult<Boolean> updateIsVisable(String ids, int isVisable, String updataBy);

    /**
     * 按条件查询系统消息
     *
     * @param q
     * @param pageNum
     * @param pageSize
     * @return ServiceResult<Page < MsgInfoVo>>
     */
    ServiceResult<Page<MsgInfoVo>> getMsgList(MsgInfoQuery q, int pageNum, int pageSize);

    /**
     * 更新消息信息
     *
     * @param msgInfo
     * @return ServiceResult<Boolean>
     */
    ServiceResult<Boolean> updateMsgInfo(MsgInfo msgInfo);
    /**
     * Counts unread system messages relative to the given time.
     */
    ServiceResult<Integer> getUnReadSystemMsg(Date transBuyStartTime);

    /**
     * Counts unread messages matching the receive query conditions.
     */
    ServiceResult<Integer> getCountUnReadMessage(MsgReceiveInfoQuery msgReceiveInfoQuery);


    /**
     * Returns every unread message for the given consignor id, with no paging.
     */
    ServiceResult<List<MsgInfo>> getAllUserNoReadMsg(Integer consignorId);

    /**
     * Count form of getAllUserNoReadMsg for the same consignor id.
     */
    ServiceResult<Integer> getAllUserNoReadMsgCount(Integer consignorId);
}
