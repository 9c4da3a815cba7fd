/*
 * Extends ShopAttention with a ShopVo and a list of ProductGoods, both held by reference as set.
 */
package com.o2o.api.domain.vo.shop;

import com.o2o.api.domain.product.ProductGoods;
import com.o2o.api.domain.shop.ShopAttention;

import java.util.List;

public class ShopInfoAndShopAttentionVo extends ShopAttention {

	
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setGoods is called.
	 */
	private List<ProductGoods> goods;
	
	private ShopVo shopVo;

	public List<ProductGoods> getGoods() {
		return goods;
	}

	public void setGoods(List<ProductGoods> goods) {
		this.goods = goods;
	}

	public ShopVo getShopVo() {
		return shopVo;
	}

	public void setShopVo(ShopVo shopVo) {
		this.shopVo = shopVo;
	}
	
}
