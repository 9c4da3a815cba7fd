/*
 * Declares product limit operations: adding a limit with an Integer result, fetching one by
 * Integer id, and two paged listings driven by a ProductLimitVo. It also declares updating several
 * limits from one ids String and a ProductLimitVo.
 */
package com.o2o.api.service.product;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.product.ProductLimit;
import com.o2o.api.domain.vo.product.ProductLimitVo;

/**
 * 商品限定服务
 */
public interface ProductLimitServiceApi {



    ServiceResult<Integer> addProductLimit(ProductLimit limit);

    ServiceResult<ProductLimit> getProductLimitById(Integer id);


    ServiceResult<Page<ProductLimitVo>> selectByPage(ProductLimitVo limit);

    ServiceResult<Page<ProductLimitVo>> selectByGoodsPage(ProductLimitVo limit);


    ServiceResult<Boolean> updateByIds(String ids,ProductLimitVo limit);

}
