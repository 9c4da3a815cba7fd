/*
 * Declares product comment operations: adding comments and their images, lookups by user, goods or
 * comment id, paged listings, and banning several comments at once. All answers come wrapped in
 * ServiceResult.
 */
package com.o2o.api.service.product;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.product.ProductComment;
import com.o2o.api.domain.product.ProductCommentImg;
import com.o2o.api.domain.query.product.ProductCommentQuery;
import com.o2o.api.domain.vo.goods.ProductCommentVo;
import com.o2o.api.domain.vo.product.ProductCommentBriefVo;

import java.util.List;
import java.util.Map;

/**
 * 商品评论服务
 */
public interface ProductCommentServiceApi {

    /**
     * Answers with a Map from String to Object rather than a typed value, so callers read its
     * entries by key.
     */
    ServiceResult<Map<String, Object>> addNewComment(ProductComment comment);

    ServiceResult<Boolean> addCommentImg(ProductCommentImg commentImg);

    /**
     * Yields a Boolean rather than a comment record.
     */
    ServiceResult<Boolean> getByUserIdAndGoodsId(Integer userId, Integer goodsId);

    ServiceResult<List<ProductComment>> getAllProductCommentByUserId(Integer userId);

    ServiceResult<ProductComment> selectProductComment(Integer commentId);

    /**
     * Overloads selectProductComment. The Integer form returns one comment, while this form
     * filters by a ProductComment and returns a Page of brief views.
     */
    ServiceResult<Page<ProductCommentBriefVo>> selectProductComment(ProductComment record, int pageNo, int pageSize);

    ServiceResult<Page<ProductCommentVo>> selectProductCommentPageSelective(ProductCommentQuery productComment);

    /**
     * isBan is a byte and ids is one String, the same parameter shape as updatePhotoCommentBundle
     * in the photo comment service.
     */
    ServiceResult<Boolean> updateIsBanByPrimaryKeyList(byte isBan, String ids, String operator);

    ServiceResult<Page<ProductCommentBriefVo>> selectProductCommentBriefList(int goodsId, int pageNo, int pageSize);

}
