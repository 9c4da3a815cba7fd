/*
 * Declares queries for limited-sale products, paged and filtered by market, and for scheduled
 * activities.
 */
package com.o2o.api.service.limit;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.product.ProductLimit;
import com.o2o.api.domain.vo.product.ScheduleActivityVo;

import java.util.List;

/**
 * getProductLimitList takes boxed Integer arguments, so null can be passed; sort 1 orders by
 * activity time descending, 2 ascending.
 */
public interface LimitSaleServiceApi {

    /**
     * 获取所有正在活动的商品
     *
     * @param sort     1:活动时间倒叙 2:活动时间正序
     * @param pageNum
     * @param pageSize
     * @return
     */
    ServiceResult<Page<ProductLimit>> getProductLimitList(Integer sort, Integer marketId, Integer pageNum, Integer pageSize);

    /**
     * 获取定时活动
     *
     * @return
     */
    ServiceResult<List<ScheduleActivityVo>> getScheduleActivityList();
}
