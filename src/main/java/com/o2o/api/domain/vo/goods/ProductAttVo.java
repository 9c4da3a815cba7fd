/*
 * Serializable pairing of one goods record with its attribute records. Both are stored by
 * reference, so a list passed to setAttList stays shared with the caller.
 */
package com.o2o.api.domain.vo.goods;

import com.o2o.api.domain.product.ProductGoods;
import com.o2o.api.domain.product.ProductGoodsAttr;

import java.io.Serializable;
import java.util.List;

public class ProductAttVo implements Serializable{
	private static final long serialVersionUID = 6521909964270357980L;
	
	private ProductGoods goods;
	
	/**
	 * Null until set; no empty default is supplied.
	 */
	private List<ProductGoodsAttr> attList;

	public ProductGoods getGoods() {
		return goods;
	}

	public void setGoods(ProductGoods goods) {
		this.goods = goods;
	}

	public List<ProductGoodsAttr> getAttList() {
		return attList;
	}

	public void setAttList(List<ProductGoodsAttr> attList) {
		this.attList = attList;
	}
}
