/*
 * Extends ShopInfo with a list of ProductGoodsVo goods, so one shop and its goods travel together.
 */
package com.o2o.api.domain.vo.shop;

import com.o2o.api.domain.shop.ShopInfo;
import com.o2o.api.domain.vo.goods.ProductGoodsVo;

import java.util.List;

public class RecommendShop extends ShopInfo {

	private static final long serialVersionUID = 6667248144906613566L;

	private List<ProductGoodsVo> productGoods;

	public List<ProductGoodsVo> getProductGoods() {
		return productGoods;
	}

	/**
	 * Stores the given list by reference.
	 */
	public void setProductGoods(List<ProductGoodsVo> productGoodsVo) {
		this.productGoods = productGoodsVo;
	}

	

}
