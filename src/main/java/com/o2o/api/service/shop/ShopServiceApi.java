package com.o2o.api.service.shop;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.shop.ShopInfoQuery;
import com.o2o.api.domain.query.shop.ShopSearchQuery;
import com.o2o.api.domain.shop.ShopAttention;
import com.o2o.api.domain.shop.ShopInfo;
import com.o2o.api.domain.vo.shop.RecommendShop;
import com.o2o.api.domain.vo.shop.ShopAllInfoBriefVo;
import com.o2o.api.domain.vo.shop.ShopInfoBriefVo;
import com.o2o.api.domain.vo.shop.ShopInfoEasyVo;
import com.o2o.api.domain.vo.shop.ShopInfoVo;
import com.o2o.api.domain.vo.shop.ShopVo;
import com.o2o.api.domain.vo.shop.ShopWrapVo;

import java.util.List;
import java.util.Map;

/**
 * Service for shop data. getShopInfo is overloaded, so a String argument looks up by shop code and
 * an int looks up by numeric id.
 */
public interface ShopServiceApi {

    /**
     * 根据门店code获取门店信息
     * @param shopId
     * @return
     */
    ServiceResult<ShopInfo> getShopInfo (String shopId);

    /**
     * 根据shopId获取门店信息
     * @param shopId
     * @return
     */
    ServiceResult<ShopVo> getShopInfo (int shopId);

    /**
     * 获取商家基本信息
     * @param shopId
     * @return
     */
    ServiceResult<ShopInfoBriefVo> getShopInfoBriefVoByShopId(int shopId);

    /**
     * Returns an Integer status for this shop and user, with a remark attached.
     */
    ServiceResult<Integer> checkShopStatus(Integer shopId, Integer userId, String remark);

    /**
     * Updates the shop's active status from the given object.
     */
    ServiceResult<Boolean> updateActiveStatus(ShopInfo shopInfo);

    /**
     * 获取门店所有信息
     * @param shopId
     * @param pageType
     * @return
     */
    ServiceResult<ShopAllInfoBriefVo> getAllShopInfo (int shopId, Boolean pageType, Boolean brand, Boolean comment, Boolean gift, Boolean employee) ;

    /**
     * 获取商家的帮助码
     * @param shopId
     * @return
     */
    ServiceResult<String> getShopQrCodeUrl (int shopId) ;

    /**
     * 获取用户是否收藏了该商家
     * @param shopId
     * @param userId
     * @return
     */
    ServiceResult<ShopAttention> getShopAttention (int shopId, int userId) ;

    /**
     * Returns a bare ShopInfo without a ServiceResult, unlike getShopInfo.
     */
    ShopInfo getShopByShopId(int shopId);

    /**
     * 商家查询详情 中转shopId查询
     * @param query 查询关键字
     * @return
     */
    ServiceResult<Page<ShopInfoBriefVo>> getShopBySearch(ShopSearchQuery query);

    /**
     * 收藏/取消收藏商家
     * @param shopId
     * @param userId
     * @param type 当type为1的时候是收藏该商家
     * @return
     */
    ServiceResult<Boolean> attentionOrCancer(Integer shopId, Integer userId, Integer type);

    /**
     * 推荐商家查询
     * @return
     */
    ServiceResult<List<RecommendShop>> getRecommendShop();

    /**
     * 获取签约门店列表
     * @return
     */
    ServiceResult<Page<ShopInfoBriefVo>> getSignedShop(int merchantId, int pageNo, int pageSize);

    /**
     * Pages shops that match the query. The result is ShopVo, not the brief form.
     */
    ServiceResult<Page<ShopVo>> getShopList(ShopInfoQuery query, int pageNo, int pageSize);

    /**
     * 获取关注商家信息
     * @return
     */
    ServiceResult<Page<ShopInfoBriefVo>> getUserAttentionShopInfo(int userId, int pageNo, int pageSize);

    /**
     * 活动-商家列表
     * @param query
     * @return
     */
    ServiceResult<List<ShopInfoBriefVo>> getShopBrief(ShopInfoQuery query);

    /**
     * 根据参数批量获取商家信息
     * @param shopInfo
     * @return
     */
    ServiceResult<List<ShopInfo>> getShopInfoByQuery(ShopInfo shopInfo);

    /**
     * 根据商圈id获取商家列表
     * @param areaId
     */
    ServiceResult<List<ShopInfo>> getShopListByAreaId(Integer areaId);

    /**
     * 创建新的门店
     * @param shopInfo
     */
    ServiceResult<Integer> createShopByQuery(ShopInfo shopInfo);

    /**
     * Changes only shops that are now in preStatus to afterStatus, for each code in shopCode, and
     * returns a String result.
     */
    ServiceResult<String> batchUpdateStatus(int preStatus, int afterStatus, String[] shopCode);

    /**
     * 根据shopId编辑门店信息
     * @param shopInfo
     * @return
     */
    ServiceResult<Boolean> editShopInfoById(ShopInfo shopInfo, String remark);

    /**
     * 根据门店类型获取当前商圈下的所有门店
     * @param marketId
     * @return
     */
    ServiceResult<List<ShopInfoVo>> getShopByMarket(Integer marketId, Integer status, String type);

    /**
     * 批量增加门店信息(外壳)
     * @param list
     * @param remarkType 区分外壳和排期前置
     * @return
     */
    ServiceResult<Boolean> batchAddShopInfo (List<ShopInfo> list, String remarkType);

    /**
     * Turns raw imported rows, each a map of column name to value, into shop objects before
     * batchAddShopInfo saves them.
     */
    ServiceResult<ShopWrapVo> wrapShopListFromMap(List<Map<String, String>> batchShopList);
    /**
     * 商家详情
     * @param shopId
     * @return
     */
    ServiceResult<ShopInfoEasyVo> getShopInfoEasyInfo (Integer shopId);

    /**
     * 商家详情
     * @param mobile
     * @return
     */
    ServiceResult<ShopInfo> getShopInfoByMobile(String mobile);

    /**
     * 检查员工邀请码
     * @param shopInfo
     */
    public ServiceResult<Boolean> checkShop(ShopInfo shopInfo);

    /**
     * 商家排序 type =1 新增 type = 2 热度
     * @return
     */
    ServiceResult<Map<String,Object>> getShopListByRank(String marketCode, int type, int pageNo, int pageSize);

    /**
     * 批量生成门店code和纠错码
     */
    ServiceResult<ShopWrapVo> wrapShopeEmployeeFromMap(List<Map<String,String>> batchShopList);
}
