package com.o2o.api.service.activity;

import com.o2o.api.domain.activity.ScheduleActivity;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.activity.ScheduleActProQuery;
import com.o2o.api.domain.vo.homepage.HomepageVo;
import com.o2o.api.domain.vo.product.ProductLimitVo;
import com.o2o.api.domain.vo.product.ProductRecommendVo;
import com.o2o.api.domain.vo.product.ScheduleActivityVo;

import java.util.List;

/**
 * 日程活动接口
 */
public interface ScheduleActivityServiceApi {

    /**
     * 通过id查询自定义活动
     * @param id
     * @return
     */
    ServiceResult<ScheduleActivity> getScheduleById(int id);

    /**
     * 查询自定义活动列表
     * @param query
     * @param pageNo
     * @param pageSize
     * @return
     */
    ServiceResult<Page<ScheduleActivity>> getScheduleActivityByQuery(ScheduleActivity query, int pageNo, int pageSize);

    /**
     * 更新自定义活动状态
     * @param id
     * @param status
     * @param user
     * @return
     */
    ServiceResult<Boolean> updateScheduleStatus(String id,byte status,String user);

    /**
     * Adds a schedule activity; checkScheduleActivity is declared separately, so adding does not
     * by signature imply a check was made.
     */
    ServiceResult<Boolean> addScheduleActivity(ScheduleActivity scheduleActivity);

    /**
     * Updates a schedule activity from the fields carried by the passed object.
     */
    ServiceResult<Boolean> updateScheduleActivity(ScheduleActivity scheduleActivity);

    /**
     * Validates a schedule activity and answers with a Boolean, leaving add and update to the
     * caller.
     */
    ServiceResult<Boolean> checkScheduleActivity(ScheduleActivity scheduleActivity);

    /**
     * 校验对应类型的日程活动是否添加了对应的商品
     * @param query
     * @return
     */
    ServiceResult<Boolean> checkScheduleContainProduct(ScheduleActProQuery query);

    /**
     * 前台,查询日程活动推荐,分页
     * @param query
     * @return
     */
    ServiceResult<Page<ProductRecommendVo>> getProRecVoByScheduleQuery(ScheduleActProQuery query);

    /**
     * 前台,查询限量购活动分页列表,分页
     * @param query
     * @return
     */
    ServiceResult<Page<ProductLimitVo>> getProLimitVoByScheduleQuery(ScheduleActProQuery query);

    /**
     * 前台,限量购活动,商品限购checkBox
     * @param pageNo
     * @param pageSize
     * @return
     */
    ServiceResult<List<HomepageVo>> getProductLimitResult(int pageNo, int pageSize);

    /**
     * 前台,日程活动,商品推荐checkBox
     * @param position
     * @return
     */
    ServiceResult<List<HomepageVo>> getProductRecommendResult(String position, int pageNo, int pageSize);

    /**
     * 前台，城市分站活动
     * @param cityId
     * @return
     */
	ServiceResult<List<ScheduleActivityVo>> getCityInfo(Integer cityId);

	/**
	 * 首页广告
     */
	 ServiceResult<List<HomepageVo>> getBannerInHp(String applyPosition, Integer cityId);
}
