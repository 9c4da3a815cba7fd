package com.o2o.api.service.market;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.market.MarketArea;

import java.util.List;

/**
 * 市场区域管理
 *
 */
public interface MarketAreaServiceiceApi {

    /**
     * 新增市场区域信息
     *
     * @param marketArea
     * @return
     */
    ServiceResult<Boolean> addMarketArea(MarketArea marketArea);


    /**
     * 编辑市场区域信息
     *
     * @param marketArea
     * @return
     */
    ServiceResult<Boolean> updateMarketArea(MarketArea marketArea);


    /**
     * 获取市场区域信息
     *
     * @param id
     * @return
     */
    ServiceResult<MarketArea> getMarketArea(Integer id);


    /**
     * 批量获取市场区域信息
     *
     * @param marketArea
     * @param pageNum
     * @param pageSize
     * @return
     */
    ServiceResult<Page<MarketArea>> getMarketAreaByMarketId(MarketArea marketArea, int pageNum, int pageSize);

    /**
     * 批量获取市场区域信息
     *
     * @param marketId
     * @return
     */
    ServiceResult<List<MarketArea>> getMarketAreaByMarketId(Integer marketId);

    /**
     * 删除指定市场区域信息
     *
     * @param ids
     * @param userId
     * @return
     */
    ServiceResult<Boolean> deleteMarketArea(String ids, Integer userId);
}
