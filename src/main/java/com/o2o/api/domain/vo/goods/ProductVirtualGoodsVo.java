/*
 * Virtual goods record extended with a BigDecimal special price stored as given;
 * ProductGoodsInfoDetailVo holds it beside the regular goods view.
 */
package com.o2o.api.domain.vo.goods;

import com.o2o.api.domain.product.ProductVirtualGoods;

import java.math.BigDecimal;

public class ProductVirtualGoodsVo extends ProductVirtualGoods {

	private static final long serialVersionUID = 6118141115785339339L;
	
	private BigDecimal specialPrice;

	public BigDecimal getSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(BigDecimal specialPrice) {
		this.specialPrice = specialPrice;
	}

	
}
