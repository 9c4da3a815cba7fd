/*
 * Wraps a merchant lookup reply: a numeric state, an explanation text and the list of MerchantInfo
 * records.
 */
package com.o2o.api.domain.vo.shop;

import java.io.Serializable;
import java.util.List;

public class MerchantResult implements Serializable {

	private static final long serialVersionUID = 7076704053963584776L;

	private Integer state;

	private String explain;

	/**
	 * Stays null until setMerchantList is called; the list is kept by reference, not copied.
	 */
	private List<MerchantInfo> merchantList;

	public Integer getState() {
		return state;
	}

	public String getExplain() {
		return explain;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public List<MerchantInfo> getMerchantList() {
		return merchantList;
	}

	public void setMerchantList(List<MerchantInfo> merchantList) {
		this.merchantList = merchantList;
	}

}
