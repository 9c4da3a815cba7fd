/*
 * Holds two counts for a physical product's detail, a sold quantity and a sales figure, as plain
 * ints that default to zero.
 */
package com.hx.o2o.framework.bean;

public class ProductDetailEInfo extends SerializableBaseBean {
	private static final long serialVersionUID = 1L;


	//已售的数量
	private int qtyCnt;
	//销量
	private int salesCnt;

	public int getQtyCnt() {
		return qtyCnt;
	}

	public void setQtyCnt(int qtyCnt) {
		this.qtyCnt = qtyCnt;
	}

	public int getSalesCnt() {
		return salesCnt;
	}

	public void setSalesCnt(int salesCnt) {
		this.salesCnt = salesCnt;
	}
  
	
}
