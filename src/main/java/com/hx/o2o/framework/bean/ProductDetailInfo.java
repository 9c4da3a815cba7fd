/*
 * Groups a product's detail into two parts, pg for the physical item and pvg for the virtual one.
 * Either may be null, since nothing sets them on construction.
 */
package com.hx.o2o.framework.bean;

/**
 * 产品详情实体类
 */
public class ProductDetailInfo extends SerializableBaseBean {
	private static final long serialVersionUID = 1L;
	
	//实体商品信息（包含已售数量）
	private ProductDetailEInfo pg;
	//虚拟商品的（包含销量）
	private ProductDetailVirtualInfo pvg;
	
	public ProductDetailEInfo getPg() {
		return pg;
	}

	public void setPg(ProductDetailEInfo pg) {
		this.pg = pg;
	}

	public ProductDetailVirtualInfo getPvg() {
		return pvg;
	}

	public void setPvg(ProductDetailVirtualInfo pvg) {
		this.pvg = pvg;
	}
	
}
