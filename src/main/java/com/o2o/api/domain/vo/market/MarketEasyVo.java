/*
 * Serializable bean carrying just a market's id and name through plain getters and setters, and it
 * accepts null for both.
 */
package com.o2o.api.domain.vo.market;

import java.io.Serializable;

/**
 * 市场简要信息
 */
public class MarketEasyVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is an Integer rather than an int, so an unset id reads as null.
	 */
	private Integer marketId; // 市场id
	private String marketName; // 市场名称

	public Integer getMarketId() {
		return marketId;
	}

	public void setMarketId(Integer marketId) {
		this.marketId = marketId;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}
}
