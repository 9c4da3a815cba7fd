package com.o2o.api.service.system;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.system.SystemAdvertConfigQuery;
import com.o2o.api.domain.system.SystemAdvertConfig;
import com.o2o.api.domain.vo.market.MarketEasyVo;
import com.o2o.api.domain.vo.system.SystemAdvertConfigVo;

import java.util.List;

/**
 * @ClassName: SystemAdvertConfigServiceApi
 * @Description: 广告接口
 */
public interface SystemAdvertConfigServiceApi {

    /**
     * Paged advert query; the page content is typed as the query class rather than
     * SystemAdvertConfig.
     */
    ServiceResult<Page<SystemAdvertConfigQuery>> getSystemAdvertConfigList(SystemAdvertConfigQuery systemAdvertConfig, int page, int limit);

    /**
     * 通过地址、起止时间及状态，查询广告
     *
     * @param address
     * @param start
     * @param end
     * @param status
     * @return
     */
    public ServiceResult<List<SystemAdvertConfig>> getSystemAdvertConfigList(String address, String start, String end, Integer status);


    /**
     * Inserts only the fields that are set; the separate reason string is passed alongside the
     * advert.
     */
    ServiceResult<Boolean> insertSelective(SystemAdvertConfig systemAdvertConfig, String reason);

    /**
     * <pre>描述: 更新广告
     * @param systemAdvert
     * @return
     * </pre>
     */
    public ServiceResult<Boolean> updateSystemAdvertConfig(SystemAdvertConfig systemAdvert);

    /**
     * <pre>描述: Id查询
     * @param id
     * @return
     * </pre>
     */
    public ServiceResult<SystemAdvertConfigVo> selectByPrimaryKey(Integer id);

    /**
     * <pre>描述: shopName查询
     * @param systemAdvertVo
     * @return
     * </pre>
     */
    public ServiceResult<List<SystemAdvertConfigVo>> selectByShopName(SystemAdvertConfigVo systemAdvertVo);

    /**
     * 根据ID更新审核状态
     *
     * @param id
     * @param status
     * @return
     */
    public ServiceResult<Boolean> updateStatusById(String id, Integer status);


    /**
     * 点击广告后，会促使点击数加1。
     * 1. 根据广告id查找广告实体 顺便修改过期广告
     * 2. 修改点击数，并更新
     *
     * @param advertId
     * @return
     */
    public ServiceResult<Boolean> addClickCnt(Integer advertId);

    /**
     * 取活动的门店
     *
     * @param cityId
     * @return
     */
    public ServiceResult<List<MarketEasyVo>> getPromotionMarketByCityId(Integer cityId);


}
