/*
 * Bundles a list of ShopAndEmployeeVo entries with a list of error reason strings. The two lists
 * are set separately, and nothing ties an error to a particular entry by index.
 */
package com.o2o.api.domain.vo.shop;

import java.io.Serializable;
import java.util.List;

public class ShopEmployeeWrapVo implements Serializable{

	private static final long serialVersionUID = 9124388995111104086L;
	
	private List<ShopAndEmployeeVo> shopAndEmployeeVo;
	
	private List<String> errReasonList;

	public List<String> getErrReasonList() {
		return errReasonList;
	}

	public void setErrReasonList(List<String> errReasonList) {
		this.errReasonList = errReasonList;
	}

	public List<ShopAndEmployeeVo> getShopAndEmployeeVo() {
		return shopAndEmployeeVo;
	}

	public void setShopAndEmployeeVo(List<ShopAndEmployeeVo> shopAndEmployeeVo) {
		this.shopAndEmployeeVo = shopAndEmployeeVo;
	}
	
}
