package com.o2o.api.service.shop;

import com.o2o.api.domain.basic.ServiceResult;

import java.util.List;
import java.util.Map;

/**
 * OMS活动商家服务
 */
public interface OmsActivityShopServiceApi {

    /**
     *批量新增OMS活动商家
     */
    ServiceResult<String> addOmsShopsByList (List<Map<String, String>> data, int activityId);
}
