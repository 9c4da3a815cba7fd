/*
 * Declares create, read, update and delete calls for session records keyed by a String session id,
 * plus a bulk removal by expiry Date that returns an Integer.
 */
package com.o2o.api.service.system;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.system.SessionInfo;

import java.util.Date;

/**
 * 【用户登录情况记录表】服务接口
 */

public interface SessionInfoServiceApi {

    ServiceResult<Boolean> deleteSelective(String sessionId);

    ServiceResult<Boolean> insertSelective(SessionInfo sessionInfo);

    ServiceResult<SessionInfo> selectByPrimaryKey(String sessionId);

    ServiceResult<Boolean> updateSelective(SessionInfo sessionInfo);

    //删除过期的session
    ServiceResult<Integer> deleteExpireSession(Date expireTime);
}
