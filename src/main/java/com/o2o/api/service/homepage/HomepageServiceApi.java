package com.o2o.api.service.homepage;

import com.o2o.api.domain.activity.ScheduleActivity;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.vo.homepage.HomepageVo;

import java.util.List;

/**
 * 首页接口 HomepageService
 */
public interface HomepageServiceApi {

    /**
     * 对应App首页banner
     *
     * @param position
     * @param limit
     * @return
     */
    ServiceResult<List<HomepageVo>> getBannerInHp(String position, Integer limit);


    /**
     * 对应App首页限购专区
     * 商品限时购买管理信息
     *
     * @param limit
     * @return
     */
    ServiceResult<List<HomepageVo>> getProductLimitInHp(Integer limit);


    /**
     * 对应App首页商品进销存管理、特色优选
     *
     * @param productPosition 产品配置类型（1：推荐，2：新品，3:下架）
     * @param limit
     * @return
     */
    ServiceResult<List<HomepageVo>> getProductRecommendInHp(String productPosition, Integer limit);


    /**
     * 对应App首页商户品牌播报管理
     *
     * @return
     */
    ServiceResult<List<HomepageVo>> getShopBrandRecommendInHp();


    /**
     * 对应App首页 每日寿光-日历
     * 活动
     *
     * @return
     */
    ServiceResult<ScheduleActivity> getScheduleActivityInHp();
}
