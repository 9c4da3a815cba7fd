/*
 * Goods record extended with a BigDecimal special price that is stored as given, with no
 * derivation or range check here.
 */
package com.o2o.api.domain.vo.goods;

import com.o2o.api.domain.product.ProductGoods;

import java.math.BigDecimal;

public class ProductGoodsInfoVo extends ProductGoods {

	private static final long serialVersionUID = -4532535825491611118L;

	private BigDecimal specialPrice;

	public BigDecimal getSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(BigDecimal specialPrice) {
		this.specialPrice = specialPrice;
	}



}
