package com.o2o.api.service.system;

import com.o2o.api.domain.activity.ActivityCardLot;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.activity.ActivityCardLotQuery;
import com.o2o.api.domain.system.SystemActiveConfig;
import com.o2o.api.domain.system.SystemActiveLog;
import com.o2o.api.domain.system.SystemPrizeConfig;
import com.o2o.api.domain.vo.system.ActivityCardLotVo;

import java.util.Map;

/**
 * Service contract for lottery activities, their prizes, draw logs and activity card lots.
 */
public interface SystemActiveServiceApi {


    /**
     * <pre>描述:查询抽奖活动
     * @param id
     * </pre>
     */
    public ServiceResult<SystemActiveConfig> getSystemActiveConfig(Integer id);

    /**
     * <pre>描述:查询抽奖活动
     * @param systemActiveConfig
     * @param pageNum
     * @param pageSize
     * </pre>
     */
    public ServiceResult<Page<SystemActiveConfig>> getSystemActiveConfigList(SystemActiveConfig systemActiveConfig, int pageNum, int pageSize);

    /**
     * <pre>描述: 添加 活动
     * @param systemActiveConfig
     * </pre>
     */
    public ServiceResult<Boolean> addActiveConfig(SystemActiveConfig systemActiveConfig);

    /**
     * <pre>描述: 修改活动
     * @param systemActiveConfig
     * </pre>
     */
    public ServiceResult<Boolean> updateActiveConfig(SystemActiveConfig systemActiveConfig);

    /**
     * <pre>描述:根据活动id 获取 奖品列表
     * @param activeId
     * </pre>
     */
    public ServiceResult<Page<SystemPrizeConfig>> getSystemPrizeConfig(Integer activeId);

    /**
     * <pre>描述:查询抽奖管理
     * @param systemActiveLog
     * @param pageNum
     * @param pageSize
     * </pre>
     */
    public ServiceResult<Page<SystemActiveLog>> getSystemActiveLogList(SystemActiveLog systemActiveLog, int pageNum, int pageSize);

    /**
     * Same filter as getSystemActiveLogList but takes no page number or size, so the result is not
     * limited to one page.
     */
    ServiceResult<Page<SystemActiveLog>> getAllSystemActiveLogList(SystemActiveLog systemActiveLog);

    /**
     * <pre>描述: 更新状态
     * @param id
     * @param status
     * </pre>
     */
    public ServiceResult<Boolean> updateStatus(String id, Integer status);

    /**
     * <pre>描述: 执行抽奖操作，返回抽中的奖品
     * </pre>
     */
    public ServiceResult<SystemPrizeConfig> doActiveCore(Integer systemActive, Integer targetUserId, String mobile, String creator);

    /**
     * <pre>描述: 微信执行抽奖操作，返回抽中的奖品
     * </pre>
     */
    public ServiceResult<SystemPrizeConfig> doWeixinActiveCore(Integer systemActive, Integer targetUserId, String mobile, String creator);

    /**
     * Adds a prize configuration; prizes belong to an activity and are listed per activity by
     * getSystemPrizeConfig.
     */
    public ServiceResult<Boolean> addPrizeConfig(SystemPrizeConfig systemPrizeConfig);

    /**
     * <pre>描述: 获取当前用户可以活动的次数
     * @param activeId
     * </pre>
     */
    ServiceResult<Integer> checkCount(Integer activeId);

    /**
     * <pre>描述: 修改奖品
     * @param systemPrizeConfig
     * </pre>
     */
    public ServiceResult<Boolean> updatePrizeConfig(SystemPrizeConfig systemPrizeConfig);

    /**
     * <pre>描述: 查询奖品详情
     * @param id
     * </pre>
     */
    public ServiceResult<SystemPrizeConfig> getPrizeConfigInfo(Integer id);

    /**
     * <pre>描述: 删除奖品信息
     * @param id
     * </pre>
     */
    public ServiceResult<Boolean> deletePirze(String id);

    /**
     * <pre>描述: 获取当前改活动抽奖次数
     * @param mobile
     * </pre>
     */
    ServiceResult<Integer> getActiveCount(String mobile);

    /**
     * <pre>描述: 抽奖活动-抽奖
     * @param acitveId
     * @param userId
     * @param map
     * </pre>
     */
    ServiceResult<SystemPrizeConfig> lotteryDraw(Integer acitveId, Integer userId, Map<String, Object> map);

    /**
     * Returns the stored card lot rather than a Boolean, so callers receive the saved record back.
     */
    ServiceResult<ActivityCardLot> addActivityCardLot(ActivityCardLot activityCardLot);

    /**
     * Changes a card lot's status by card number, not by id, and also passes the mobile number.
     */
    ServiceResult<Boolean> updateActivityCardLotState(String cardNo, Integer status, String mobile);

    /**
     * Looks up a card lot by its integer id, unlike updateActivityCardLotState which uses the card
     * number.
     */
    ServiceResult<ActivityCardLot> getActivityCardLotById(Integer id);

    /**
     * Pages the card lot list, returning view objects rather than stored ActivityCardLot records.
     */
    ServiceResult<Page<ActivityCardLotVo>> getActivityCardLotList(ActivityCardLotQuery query, int page, int limit);
}
