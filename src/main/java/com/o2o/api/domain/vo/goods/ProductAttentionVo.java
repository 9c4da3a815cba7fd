/*
 * Extends the followed-goods record with a nested goods view, which brings that product's shop
 * view and comment statistics along.
 */
package com.o2o.api.domain.vo.goods;

import com.o2o.api.domain.product.ProductAttention;

/**
 * 
 * 关注商品信息封装
 */
public class ProductAttentionVo extends ProductAttention {

	private static final long serialVersionUID = 1440703636580455872L;
	
	//商品信息
	private ProductGoodsVo productGoods;

	public ProductGoodsVo getProductGoods() {
		return productGoods;
	}

	public void setProductGoods(ProductGoodsVo productGoods) {
		this.productGoods = productGoods;
	}

}
