/*
 * Extends ProductPhoto with a private ProductGoods field for its linked goods record.
 */
package com.o2o.api.domain.vo.photo;

import com.o2o.api.domain.product.ProductGoods;
import com.o2o.api.domain.product.ProductPhoto;

public class ProductPhotoVo extends ProductPhoto {
    /**
     * 商品 关联的商品
     */

    private ProductGoods pg;

}
