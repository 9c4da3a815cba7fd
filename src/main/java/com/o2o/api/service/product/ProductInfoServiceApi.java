/*
 * Declares three product-info operations: adding a ProductInfo, which yields a ProductInfo;
 * listing ProductInfoVo pages for a query with explicit pageNo and pageSize; and fetching one view
 * by int id.
 */
package com.o2o.api.service.product;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.product.ProductInfo;
import com.o2o.api.domain.query.product.ProductInfoQuery;
import com.o2o.api.domain.vo.goods.ProductInfoVo;

public interface ProductInfoServiceApi {


    ServiceResult<ProductInfo> addProductInfo(ProductInfo productInfo);

    ServiceResult<Page<ProductInfoVo>> getGoodsListByQuery(ProductInfoQuery query, int pageNo, int pageSize);

    ServiceResult<ProductInfoVo> getProductInfo(int id);


}
