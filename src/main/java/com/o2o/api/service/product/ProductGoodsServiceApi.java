/*
 * Declares goods catalogue operations: lookups and searches, adding and updating goods with their
 * full info, user and shop attention lists, virtual goods, sale and delete status changes, and
 * image binding. Every method except getProductVirtualGoodsById answers through ServiceResult.
 * Paging is passed either as separate page arguments or inside a query object. Most batch status
 * changes take an Integer array of goods ids, while updateGoodsByIds and updateState take the id
 * as a String.
 */
package com.o2o.api.service.product;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.product.ProductAttention;
import com.o2o.api.domain.product.ProductGoods;
import com.o2o.api.domain.product.ProductVirtualGoods;
import com.o2o.api.domain.query.product.CategoryProductQuery;
import com.o2o.api.domain.query.product.ProductGoodsQuery;
import com.o2o.api.domain.query.product.ProductSearchQuery;
import com.o2o.api.domain.query.product.VirtualGoodsQuery;
import com.o2o.api.domain.vo.category.ProductCategoryBriefVo;
import com.o2o.api.domain.vo.goods.GoodsWrapVo;
import com.o2o.api.domain.vo.goods.ProductAttentionVo;
import com.o2o.api.domain.vo.goods.ProductGoodsAllInfoBriefVo;
import com.o2o.api.domain.vo.goods.ProductGoodsBriefVo;
import com.o2o.api.domain.vo.goods.ProductGoodsInfoDetailVo;
import com.o2o.api.domain.vo.goods.ProductGoodsVo;
import com.o2o.api.domain.vo.product.VirtualGoodsVo;

import java.util.List;
import java.util.Map;

/**
 * 商品服务
 */
public interface ProductGoodsServiceApi {

    ServiceResult<ProductGoods> getProductGoodsById(int id);


    /**
     * No page numbers are passed, so any paging must travel inside the CategoryProductQuery.
     */
    ServiceResult<Page<ProductGoodsBriefVo>> getProductByCategory(CategoryProductQuery info);



    ServiceResult<Page<ProductGoodsBriefVo>> getProductBySearch(ProductSearchQuery query);

    /**
     * Takes the same ProductSearchQuery as getProductBySearch but returns ProductCategoryBriefVo
     * entries as a List rather than a Page of goods.
     */
    ServiceResult<List<ProductCategoryBriefVo>> getProductCategoryBySearch(ProductSearchQuery query);



    /**
     * 修改商品基本信息
     */
    @Deprecated
    ServiceResult<Boolean> updateProductGoods(ProductGoods productGoods, String operator);

    /**
     * 添加商品基本信息
     */
    @Deprecated
    ServiceResult<ProductGoods> addProductGoods(ProductGoods productGoods, String operator);

    /**
     * Takes the combined ProductGoodsAllInfoBriefVo and yields an Integer. The deprecated
     * addProductGoods instead takes a bare ProductGoods and yields a ProductGoods.
     */
    ServiceResult<Integer> addAllProductGoods(ProductGoodsAllInfoBriefVo goodsInfo, String operator);

    /**
     * Takes the same combined type as addAllProductGoods but yields a Boolean.
     */
    ServiceResult<Boolean> updateAllProductGoods(ProductGoodsAllInfoBriefVo goodsInfo, String operator);


    /**
     * shopId is a boxed Integer, while pageNo and pageSize are plain ints.
     */
    ServiceResult<Page<ProductAttentionVo>> getUserAttention(Integer userId, int pageNo, int pageSize, Integer shopId);

    /**
     *
     * @param shopId
     * @param pageNo
     * @param pageSize
     * @param userShopId
     * @return ServiceResult<Page<ProductAttentionVo>>
     */
    ServiceResult<Page<ProductAttentionVo>> getShopUserAttention(Integer shopId, int pageNo, int pageSize, Integer userShopId);

    /**
     * One ProductAttention carries the whole request, and the result is only a Boolean.
     */
    ServiceResult<Boolean> addOrUpAttention(ProductAttention info);

    /**
     *
     * @param userId
     * @return ServiceResult<Integer>
     */
    ServiceResult<Integer> getUserAttentionCount(Integer userId);

    ServiceResult<Page<ProductGoodsVo>> getProductGoodsList(ProductGoodsQuery info, int pageNo, int pageSize);

    ServiceResult<Page<ProductGoodsBriefVo>> getSameGoodsTagList(int goodsId, int pageNo, int pageSize);



    /**
     * Returns the raw ProductVirtualGoods with no wrapper. ProductVirtualGoodsServiceApi declares
     * a lookup by Integer id that wraps its result in ServiceResult.
     */
    ProductVirtualGoods getProductVirtualGoodsById(int id);

    ServiceResult<Page<ProductVirtualGoods>> getProductVirtualGoodsList(ProductVirtualGoods query, int pageNo, int pageSize);


    /**
     * Like updateProductVirtualGoods, it yields an Integer rather than the record.
     */
    ServiceResult<Integer> addProductVirtualGoods(ProductVirtualGoods product);

    ServiceResult<Integer> updateProductVirtualGoods(ProductVirtualGoods virtualGoods);

    /**
     * Has the same shape as updateVirtualGoodsDeleteStatus, updateGoodsSaleStatus and
     * updateGoodsDeleteStatus: an Integer array of goods ids, a byte status and the operator
     * string.
     */
    ServiceResult<Boolean> updateVirtualGoodsSaleStatus(Integer[] goodsIds, byte status, String operator);


    /**
     * Returns the URL as a String for one int goods id.
     */
    ServiceResult<String> getGoodsQrCodeUrl(int id);


    ServiceResult<Boolean> updateVirtualGoodsDeleteStatus(Integer[] goodsIds, byte status, String operator);

    ServiceResult<Page<VirtualGoodsVo>> getProductVirtualGoodsListInfo(VirtualGoodsQuery virtualGoodsQuery, int pageNo, int pageSize);

    /**
     * Returns untyped data as a Map from String to Object.
     */
    ServiceResult<Map<String, Object>> getGoodsInfoByGoodsId(int goodsId);

    ServiceResult<GoodsWrapVo> wrapGoodsListFromMap(List<Map<String, String>> param);

    ServiceResult<Boolean> updateGoodsSaleStatus(Integer[] goodsIds, byte status, String operator);

    ServiceResult<Boolean> updateGoodsDeleteStatus(Integer[] goodsIds, byte status, String operator);


    /**
     * userId and isDetail are boxed types, while getProductGoodsAllInfoById takes a plain int
     * goodsId.
     */
    ServiceResult<ProductGoodsInfoDetailVo> getProductGoodsInfoDetailById(Integer goodsId, Integer userId, Boolean isDetail);

    ServiceResult<ProductGoodsAllInfoBriefVo> getProductGoodsAllInfoById(int goodsId, Boolean isDetail);

    ServiceResult<ProductGoodsVo> getProductGoodsInfo(int goodsId);


    ServiceResult<Boolean> changeSaleStatus(ProductGoods productGoods);

    /**
     * goodsId is a String here, unlike the int and Integer ids used by most other methods.
     */
    ServiceResult<Boolean> updateGoodsByIds(String goodsId, int status, int i);

    ServiceResult<Integer> checkGoodStatus(Integer id, Integer type, String operator);

    /**
     * Has the same shape as PhotoInfoServiceApi.bindImgByImgName, with goodsId as a String.
     */
    ServiceResult<Boolean> bindImgByImgName(String imgName, String goodsId);

    /**
     * Takes the goods ids in one String and returns brief views as a List.
     */
    ServiceResult<List<ProductGoodsBriefVo>> getGoodsListByGoodsids(String goodsids);

    ServiceResult<List<ProductGoodsBriefVo>> getGoodsListBySearch(ProductGoodsQuery query);

    /**
     * Here the page arguments are named page and rows instead of pageNo and pageSize.
     */
    ServiceResult<List<ProductGoodsBriefVo>> queryGoodsBriefInfo(ProductGoodsQuery query, int page, int rows);

    ServiceResult<Boolean> updateState(String id, Integer state, String creatBy);

    /**
     * Takes shopId as well as goodsId, plus the operator.
     */
    ServiceResult<Boolean> delProductGoods(Integer goodsId, Integer shopId, String operator);

    /**
     * Returns untyped data as a Map from String to Object for one int category id.
     */
    ServiceResult<Map<String, Object>> getRelatedInfoByCategoryId(int categoryId);


}
