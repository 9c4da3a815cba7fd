/*
 * Reuses the goods tag entity unchanged, adding only a serialVersionUID of 1.
 */
package com.o2o.api.domain.query.product;

import com.o2o.api.domain.product.ProductGoodsTag;

/**
 * 商品标签表查询类
 *
 */
public class ProductGoodsTagQuery extends ProductGoodsTag{

	private static final long serialVersionUID = 1L;

}
