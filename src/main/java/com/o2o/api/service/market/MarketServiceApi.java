package com.o2o.api.service.market;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.market.MarketInfo;
import com.o2o.api.domain.query.market.MarketInfoQuery;
import com.o2o.api.domain.vo.market.MarketAreaBriefInfoVo;

import java.util.List;

/**
 * Market lookups by region, code, shop, location and status.
 */
public interface MarketServiceApi {
    /**
     * 获取市场及市场下区域信息
     *
     * @param provinceId 省id
     * @param cityId     市id
     * @param distrId    县id
     * @param limit      人气最高排名市场限制数量
     * @return
     */
    ServiceResult<List<MarketAreaBriefInfoVo>> getMarketAreaBriefInfoByRegion(Integer provinceId, String cityId, Integer distrId, Integer limit);

    /**
     * 根据市场编号下架市场
     *
     * @param marketCode
     * @return
     */
    ServiceResult<Boolean> cancel(String marketCode);

    /**
     * 根据分页信息获取市场列表
     *
     * @param query
     * @param pageNum
     * @param pageSize
     * @return
     */
    ServiceResult<Page<MarketInfo>> getMarketList(MarketInfoQuery query, int pageNum, int pageSize);

    /**
     * 新增市场信息
     *
     * @param marketInfo
     * @return
     */
    ServiceResult<Boolean> addMarketInfo(MarketInfo marketInfo);

    /**
     * 编辑市场信息
     *
     * @param marketInfo
     * @return
     */
    ServiceResult<Boolean> updateMarketInfo(MarketInfo marketInfo);

    /**
     * 查看市场信息
     *
     * @param marketId
     * @return
     */
    ServiceResult<MarketInfo> getMarketInfo(int marketId);

    /**
     * Resolves the market that the given shop belongs to.
     */
    ServiceResult<MarketInfo> getMarketInfoByShopId(Integer shopId);

    /**
     * 根据经纬度查看符合条件的单个距离最近的市场信息
     *
     * @param longitude
     * @param latitude
     * @return
     */
    ServiceResult<MarketInfo> getNearMarket(String longitude, String latitude);

    /**
     * 通过市场编号获取市场信息
     *
     * @param marketCode 市场编号
     * @return
     */
    ServiceResult<MarketInfo> getMarketInfoByCode(String marketCode);

    /**
     * 查看所有市场信息
     *
     * @return
     */
    ServiceResult<List<MarketInfo>> getMarketInfo();

    /**
     * Returns all markets whose status equals the given value, with no paging.
     */
    ServiceResult<List<MarketInfo>> getMarketInfoList(int status);
}
