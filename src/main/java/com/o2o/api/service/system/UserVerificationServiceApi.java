package com.o2o.api.service.system;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.system.SystemUser;
import com.o2o.api.domain.user.OperatorReq;
import com.o2o.api.domain.vo.system.SystemResourceVo;

import java.util.List;

/**
 * 【用户表】服务接口
 */
public interface UserVerificationServiceApi {


    /**
     * 验证用户唯一标识
     *
     * @param operatorReq
     * @return
     */
    ServiceResult<SystemUser> userVerification(OperatorReq operatorReq);

    /**
     * 通过用户唯一标识获取用户权限列表
     *
     * @param userCode
     * @return
     */
    ServiceResult<List<SystemResourceVo>> getSystemResourceTree(int userCode);

}
