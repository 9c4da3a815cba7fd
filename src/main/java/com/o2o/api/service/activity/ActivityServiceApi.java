package com.o2o.api.service.activity;

import com.o2o.api.domain.activity.ActivitySendConfig;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.comm.SystemCode;
import com.o2o.api.domain.query.activity.ActivitySendConfigDateQuery;
import com.o2o.api.domain.user.UserInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Service contract for activity queries, activity deletion and scheduled send configurations;
 * results come back wrapped in ServiceResult, and sendMessageByShopMobile may throw IOException.
 */
public interface ActivityServiceApi {

	/**
	 * 每日推送线上@指定手机
	 * @return
	 */
	ServiceResult<String> sendMessageByShopMobile() throws IOException;
	/**
     * 分页查询器活动发送定时数据
     * @param query
     * @param page
     * @return
     */
    ServiceResult<Page<ActivitySendConfigDateQuery>> getActivitySendConfigList(ActivitySendConfigDateQuery query, int page, int pageSize);
    /**
     * 查询系统通用字典type
     * @param codeType
     * @return
     */
    List<SystemCode> selectByCodeType(String codeType);
	/**
	 * 活动查询商品
	 * @param activityCode
	 * @param userInfo
	 * @return
	 */
	ServiceResult<Map<String,Object>> activity(String activityCode, UserInfo userInfo);

	/**
	 * 删除活动
	 * @param userId
	 * @param activityId
	 * @return
	 */
	ServiceResult<Boolean> deleteactivity(String userId, Integer activityId);

	/**
     * 选择性插入ActivitySendConfig对象
     * @param activitySendConfig
     * @return
     */
    ServiceResult<Boolean> insertSelective(ActivitySendConfig activitySendConfig);

    /**
     * 根据主键ID，查询ActivitySendConfig对象
     * @param id
     * @return
     */
    ServiceResult<ActivitySendConfig> selectByPrimaryKey(Integer id);

    /**
     * 根据主键ID,选择性修改ActivitySendConfig对象
     * @param activitySendConfig
     * @return
     */
    ServiceResult<Boolean> updateByPrimaryKeySelective(ActivitySendConfig activitySendConfig);
}
