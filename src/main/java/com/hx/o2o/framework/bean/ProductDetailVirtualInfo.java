/*
 * Holds a virtual product's quantity and sales count as plain ints that default to zero and accept
 * any value, negatives included.
 */
package com.hx.o2o.framework.bean;

public class ProductDetailVirtualInfo extends SerializableBaseBean {
	private static final long serialVersionUID = 1L;
	//数量
	private int qty;
	//销量
	private int salesCount;
	
	public int getQty() {
		return qty;
	}
	public void setQty(int qty) {
		this.qty = qty;
	}
	public int getSalesCount() {
		return salesCount;
	}
	public void setSalesCount(int salesCount) {
		this.salesCount = salesCount;
	}
	
}
