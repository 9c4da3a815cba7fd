/*
 * Contract for shop gift activities and their linked goods: reading an activity, its goods and
 * paged lists, checking whether a user follows a shop, and creating, editing, invalidating and
 * deleting activities. Create and edit each come in two overloads: one carries a goods list and
 * the other handles the activity alone. Most write calls return an Integer result. Filtering is
 * spread over ShopGiftActivityQuery, ShopGiftActivityEasyQuery and a ShopGiftActivityVo used as a
 * query.
 */
package com.o2o.api.service.shop;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.shop.ShopGiftActivityEasyQuery;
import com.o2o.api.domain.query.shop.ShopGiftActivityQuery;
import com.o2o.api.domain.shop.ShopAttention;
import com.o2o.api.domain.shop.ShopGiftActivity;
import com.o2o.api.domain.shop.ShopGiftActivityGoods;
import com.o2o.api.domain.vo.shop.ShopGiftActivityGoodsEasyVo;
import com.o2o.api.domain.vo.shop.ShopGiftActivityGoodsVo;
import com.o2o.api.domain.vo.shop.ShopGiftActivityVo;

import java.util.List;

public interface ShopGiftServiceApi {
    /**
     * 获取赠品查询信息，用于赠品详情以及转赠时判断
     * @param giftActivityId
     * @return
     */
    ServiceResult<ShopGiftActivity> getShopGiftActivity(Integer giftActivityId);

    /**
     * 获取当前活动所关联的商品以及赠品
     * @param giftActivityId
     * @return
     */
    ServiceResult<List<ShopGiftActivityGoodsVo>> getShopGiftActivityGoodsByPromotionId(Integer giftActivityId);

    /**
     * 查询当前商铺赠品活动
     * @param shopGiftActivityQuery
     * @return
     */
    ServiceResult<Page<ShopGiftActivityVo>> getAllShopGiftByQuery(ShopGiftActivityQuery shopGiftActivityQuery);
    /**
     * 查询当前用户是否关注了该商家
     * @param shopId
     * @param userId
     * @return
     */
    ServiceResult<ShopAttention> getShopAttention(Integer shopId, Integer userId);

    /**
     * APP商家查看转赠(分页)
     * @param shopGiftActivityVo
     * @return
     */
    ServiceResult<Page<ShopGiftActivityVo>> selectShopGiftByQuery(ShopGiftActivityVo shopGiftActivityVo,
                                                                  int pageNo, int pageSize);

    /**
     * 查询赠品活动关联商品
     * @param promotionId
     * @return
     */
    ServiceResult<List<ShopGiftActivityGoodsEasyVo>> getGiftGoodsByPromotionId(Integer promotionId);

    /**
     * Returns the full matching list without paging, unlike getAllShopGiftByQuery, which takes the
     * same query type and returns a Page.
     */
    ServiceResult<List<ShopGiftActivity>> getShopGiftActivityByQuery(ShopGiftActivityQuery shopGiftActivityQuery);

    /**
     * 批量新增赠品活动以及赠品活动关联商品
     */
    ServiceResult<Integer> addGiftActivity(ShopGiftActivity giftActivity, List<ShopGiftActivityGoods> shopGiftActivityGoodsList, int shopId);
    /**
     * This overload has no goods list and takes an employee id, whereas the version above takes
     * goods and a shop id.
     */
    ServiceResult<Integer>  addGiftActivity(ShopGiftActivity giftActivity, int empId);
    /**
     * 删除赠品活动以及赠品活动关联商品
     * @param id
     * @return
     */
    ServiceResult<Integer> deleteGiftActivity(int id, String operator, int status);

    /**
     * 编辑赠品活动或赠品活动关联商品
     * @param giftActivity
     * @param goodsList
     */
    ServiceResult<Integer> editGiftActivity(ShopGiftActivity giftActivity, List<ShopGiftActivityGoods> goodsList, int merchantId);

    /**
     * 编辑赠品活动或赠品活动关联商品
     * @param giftActivity
     */
    ServiceResult<Integer>   editGiftActivity(ShopGiftActivity giftActivity, int marketId);

    /**
     * 商家处理转赠状态小程序新方法
     * @param id
     * @param empId
     */
    ServiceResult<Integer> invalidGiftActivity(int id, int empId);

    /**
     * Lists gift activities for a market id without paging; getGiftActivityByMarketId is the paged
     * form, taking a query object, pageNo and pageSize.
     */
    ServiceResult<List<ShopGiftActivity>> getGiftActivityList(int marketId);

    ServiceResult<Page<ShopGiftActivityVo>> getGiftActivityByMarketId(ShopGiftActivityEasyQuery query, int pageNo, int pageSize);

    /**
     * Unlike the other writes here, this one returns a Boolean result and identifies the market
     * and the operator by String codes rather than numeric ids.
     */
    ServiceResult<Boolean> updateShopGiftActivity(ShopGiftActivity activity, String marketCode, String operatorCode);
}
