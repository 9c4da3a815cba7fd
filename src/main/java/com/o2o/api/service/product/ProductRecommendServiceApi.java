/*
 * Declares recommendation operations: adding, fetching by id, counting, a paged listing and bulk
 * updates. The listing, count and update all take a ProductRecommendVo.
 */
package com.o2o.api.service.product;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.product.ProductRecommend;
import com.o2o.api.domain.vo.product.ProductRecommendVo;

/**
 * 推荐商品服务
 */
public interface ProductRecommendServiceApi {



    ServiceResult<Integer> addProductRecommend(ProductRecommend recommend);


    ServiceResult<ProductRecommend> getProductRecommendById(Integer id);


    /**
     * Unlike the other methods here, it returns a bare int, not a ServiceResult.
     */
    int selectCountByQuery(ProductRecommendVo query);


    ServiceResult<Page<ProductRecommendVo>> selectByPage(ProductRecommendVo record);


    ServiceResult<Boolean> updateByIds(String ids, ProductRecommendVo record);
}
