/*
 * Pairs a ProductGoods with a ProductVirtualGoods in one serializable object. Either may be null,
 * and nothing here checks that the two describe related items.
 */
package com.o2o.api.domain.vo.product;

import com.o2o.api.domain.product.ProductGoods;
import com.o2o.api.domain.product.ProductVirtualGoods;

import java.io.Serializable;

public class ProductGoodsCommentVo implements Serializable {

    private static final long serialVersionUID = -6236661394421954117L;

    private ProductGoods pg;

    private ProductVirtualGoods pvg;

    public ProductGoods getPg() {
        return pg;
    }

    public void setPg(ProductGoods pg) {
        this.pg = pg;
    }

    public ProductVirtualGoods getPvg() {
        return pvg;
    }

    public void setPvg(ProductVirtualGoods pvg) {
        this.pvg = pvg;
    }
}
