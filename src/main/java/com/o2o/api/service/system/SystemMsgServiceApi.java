package com.o2o.api.service.system;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.system.SystemMsgQuery;
import com.o2o.api.domain.system.SystemMsg;

/**
 * @ClassName: SystemMsgServiceApi
 * @Description: 系统消息通知表服务接口
 */
public interface SystemMsgServiceApi {

    /**
     * @Title: getSystemMsgById
     * @Description: 系统消息ID查询
     * @param id
     * @return ServiceResult<SystemMsg>
     */
    public ServiceResult<SystemMsg> getSystemMsgById(Integer id);

    /**
     * <pre>描述:查询系统消息
     * @param systemMsg
     * @param page
     * @param limit
     * @return
     * </pre>
     */
    public ServiceResult<Page<SystemMsg>> getSystemMsgList(SystemMsgQuery systemMsg, int page, int limit);

    /**
     * @Title: addNewSystemMsg
     * @Description: 新对象添加
     * @param systemMsg
     * @return ServiceResult<Boolean>
     */
    public ServiceResult<Boolean> addNewSystemMsg(SystemMsg systemMsg);

    /**
     * @Title: updateSystemMsg
     * @Description: 修改对象
     * @param systemMsg
     * @return ServiceResult<Boolean>
     */
    public ServiceResult<Boolean> updateSystemMsg(SystemMsg systemMsg);

    /**
     * @Title: deleteMsgById
     * @Description: 根据主键ID 置无效
     * @param id
     * @return ServiceResult<Boolean>
     */
    public ServiceResult<Boolean> deleteMsgById(Integer id);


    /**
     * @Title: sendNoSendMsg
     * @Description: 用来批量查询所有未发送成功的消息，同时发起邮件消息
     * @return ServiceResult<Boolean>
     */
    public ServiceResult<Boolean> sendNoSendMsg();

    /**
     * 单个发送
     *
     * @param id
     * @return
     */
    public ServiceResult<Boolean> reSendMsgById(Integer id);

}
