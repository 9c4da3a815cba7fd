/*
 * Extends RptTradeSettleInfo with five extra values: a show name, card number, card branch, market
 * name and trade amount. One object then carries the inherited record and these details together.
 */
package com.o2o.api.domain.vo.rpt;

import com.o2o.api.domain.rpt.RptTradeSettleInfo;

import java.math.BigDecimal;

public class RptTradeSettleInfoVo extends RptTradeSettleInfo {

	private static final long serialVersionUID = 4500712940056721818L;
	
	private String showName;
	
	private String cardNo;
	
	/**
	 * Held as BigDecimal, which is immutable, so sharing the reference cannot alter the stored
	 * amount; null means no amount was set.
	 */
	private BigDecimal tradeAmount;
	
	private String marketName;
	
	private String cardBranch;

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public BigDecimal getTradeAmount() {
		return tradeAmount;
	}

	public void setTradeAmount(BigDecimal tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public String getCardBranch() {
		return cardBranch;
	}

	public void setCardBranch(String cardBranch) {
		this.cardBranch = cardBranch;
	}
	
	
}
