/*
 * Extends a product attention record with a ProductGoods value, so one object carries both the
 * attention fields and the product details.
 */
package com.o2o.api.domain.vo;

import com.o2o.api.domain.product.ProductAttention;
import com.o2o.api.domain.product.ProductGoods;

/**
 * 我的关注
 */
public class ProductAttentionInfoVo extends ProductAttention {

	private static final long serialVersionUID = -1671126385535003548L;

	private ProductGoods productGoods;

	public ProductGoods getProductGoods() {
		return productGoods;
	}

	public void setProductGoods(ProductGoods productGoods) {
		this.productGoods = productGoods;
	}
}
