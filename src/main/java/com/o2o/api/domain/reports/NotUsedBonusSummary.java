/*
 * One row of a balance report per lot name, holding the opening balance, the amount issued, the
 * amount used and the ending balance as BigDecimal values. The class only stores them: the ending
 * balance is not recomputed from the other three.
 */
package com.o2o.api.domain.reports;

import java.io.Serializable;
import java.math.BigDecimal;

public class NotUsedBonusSummary implements Serializable {

	private static final long serialVersionUID = -3872243861645060697L;
	
	private String lotName;
	private BigDecimal openingBalance;//期初余额
	
	private BigDecimal periodIssue;//本期领取
	
	private BigDecimal periodUsed;//本期使用
	
	/**
	 * Stored as given, so it agrees with the other three amounts only if the caller made it so.
	 */
	private BigDecimal endingBalance;//期末余额
	
	public String getLotName() {
		return lotName;
	}
	public void setLotName(String lotName) {
		this.lotName = lotName;
	}
	public BigDecimal getOpeningBalance() {
		return openingBalance;
	}
	public void setOpeningBalance(BigDecimal openingBalance) {
		this.openingBalance = openingBalance;
	}
	public BigDecimal getPeriodIssue() {
		return periodIssue;
	}
	public void setPeriodIssue(BigDecimal periodIssue) {
		this.periodIssue = periodIssue;
	}
	public BigDecimal getPeriodUsed() {
		return periodUsed;
	}
	public void setPeriodUsed(BigDecimal periodUsed) {
		this.periodUsed = periodUsed;
	}
	public BigDecimal getEndingBalance() {
		return endingBalance;
	}
	public void setEndingBalance(BigDecimal endingBalance) {
		this.endingBalance = endingBalance;
	}
	
	
	
	

}
