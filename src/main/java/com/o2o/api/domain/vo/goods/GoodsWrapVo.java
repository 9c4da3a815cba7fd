/*
 * Serializable holder that returns a list of goods, each with its attribute records, together with
 * a list of plain reason strings in one response.
 */
package com.o2o.api.domain.vo.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 货架商品和未上架商品信息封装
 */
public class GoodsWrapVo implements Serializable {
	private static final long serialVersionUID = 4589940991854643207L;
	
	
	/**
	 * Plain strings; nothing here ties a reason to a particular element of goodsList.
	 */
	private List<String> errReasonList;
	
	private List<ProductAttVo> goodsList;

	public List<String> getErrReasonList() {
		return errReasonList;
	}

	public void setErrReasonList(List<String> errReasonList) {
		this.errReasonList = errReasonList;
	}

	public List<ProductAttVo> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<ProductAttVo> goodsList) {
		this.goodsList = goodsList;
	}

	
	
	
}
