package com.o2o.api.service.product;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.product.ProductAttention;
import com.o2o.api.domain.vo.goods.ProductAttentionSimpleVo;
import com.o2o.api.domain.vo.goods.ProductGoodsBriefVo;

/**
 * 关注
 */
public interface ProductAttentionServiceApi {

    /**
     * 用户取消关注商品
     * @param userId 用户Id
     * @param goodsIds 商品id
     * @return 响应结果
     */
    ServiceResult<String> removeItem(int userId, String[] goodsIds);

    /**
     * 获取商品的关注者列表
     * @param goodsId
     * @param pageNo
     * @param pageSize
     * @return ServiceResult<Page<ProductAttentionSimpleVo>>
     */
    ServiceResult<Page<ProductAttentionSimpleVo>> getGoodsProductAttentionUser(int goodsId, int pageNo, int pageSize);

    /**
     * 获取我的商品关注
     * @param userId
     * @param pageNo
     * @param pageSize
     * @return ServiceResult<Page<ProductGoodsBriefVo>>
     */
    ServiceResult<Page<ProductGoodsBriefVo>> getMyProductAttention(int userId,int pageNo, int pageSize);


    /**
     * Looks up one attention record by the pair of user and goods ids.
     */
    ServiceResult<ProductAttention> getProductAttention(int userId, int goodsId);

}
