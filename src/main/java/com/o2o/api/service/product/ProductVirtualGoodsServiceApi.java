/*
 * Declares a single lookup that returns one virtual goods record by Integer id, wrapped in
 * ServiceResult.
 */
package com.o2o.api.service.product;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.product.ProductVirtualGoods;

/**
 *  虚拟商品服务
 */
public interface ProductVirtualGoodsServiceApi {

    ServiceResult<ProductVirtualGoods> getProductVirtualGoodsById(Integer id);
}
