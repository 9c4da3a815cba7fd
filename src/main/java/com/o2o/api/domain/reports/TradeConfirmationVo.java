/*
 * Reconciliation totals by payment channel: a count, an amount and sometimes a remark for bonus,
 * balance, Alipay, the umpay channel and cash POS, plus a market code. Counts are primitive ints
 * that start at 0, and amounts are BigDecimal values that start as null. The bonus-plus-balance
 * count and amount are the only derived values: their getters rebuild them from the bonus and
 * balance fields on every call, and they have no setters.
 */
package com.o2o.api.domain.reports;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 对账明细 统计结果
 *
 */
public class TradeConfirmationVo implements Serializable {

	private static final long serialVersionUID = -3966935600019224202L;

	/**
	 * Read by getBonusAndBalanceNum together with balanceNum.
	 */
	private int bonusNum; //应收红包数量
	
	private int balanceNum; //应收余额数量
	
	private int alipayNum; //应收支付宝数量	
	
	/**
	 * Separate from posNum and posAmount, which hold the cash POS figures.
	 */
	private int umpayNum; //应收联拓（POS机）数量
	
	private BigDecimal bonusAmount; //应收红包金额
	
	private BigDecimal balanceAmount; //应收余额金额
	
	private BigDecimal alipayAmount; //应收支付宝金额
	
	private BigDecimal umpayAmount; //应收联拓（POS机）金额
	
	private String alipayRemark;

	private String bonusRemark;

	/**
	 * Written only by its getter, which overwrites it on each call. Anything that reads the field
	 * directly sees 0 until that getter has run once.
	 */
	private int bonusAndBalanceNum; //应收红包加余额数量

	/**
	 * Likewise written only by getBonusAndBalanceAmount, so it stays null until that getter has
	 * run.
	 */
	private BigDecimal bonusAndBalanceAmount; //应收红包加余额额度
	
	private String posRemark;

	private int posNum; //现金（POS机）数量
	
	private BigDecimal posAmount; //现金（POS机）额度
	
	private String marketCode;
	
	private String umpayRemark;

	public String getUmpayRemark() {
		return umpayRemark;
	}

	public void setUmpayRemark(String umpayRemark) {
		this.umpayRemark = umpayRemark;
	}

	public String getAlipayRemark() {
		return alipayRemark;
	}

	public void setAlipayRemark(String alipayRemark) {
		this.alipayRemark = alipayRemark;
	}

	public String getBonusRemark() {
		return bonusRemark;
	}

	public void setBonusRemark(String bonusRemark) {
		this.bonusRemark = bonusRemark;
	}

	public String getPosRemark() {
		return posRemark;
	}

	public void setPosRemark(String posRemark) {
		this.posRemark = posRemark;
	}

	public int getPosNum() {
		return posNum;
	}

	public void setPosNum(int posNum) {
		this.posNum = posNum;
	}

	public BigDecimal getPosAmount() {
		return posAmount;
	}

	public void setPosAmount(BigDecimal posAmount) {
		this.posAmount = posAmount;
	}

	public String getMarketCode() {
		return marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public int getBonusNum() {
		return bonusNum;
	}

	public void setBonusNum(int bonusNum) {
		this.bonusNum = bonusNum;
	}

	public int getBalanceNum() {
		return balanceNum;
	}

	public void setBalanceNum(int balanceNum) {
		this.balanceNum = balanceNum;
	}

	public int getAlipayNum() {
		return alipayNum;
	}

	public void setAlipayNum(int alipayNum) {
		this.alipayNum = alipayNum;
	}

	public int getUmpayNum() {
		return umpayNum;
	}

	public void setUmpayNum(int umpayNum) {
		this.umpayNum = umpayNum;
	}

	public BigDecimal getBonusAmount() {
		return bonusAmount;
	}

	public void setBonusAmount(BigDecimal bonusAmount) {
		this.bonusAmount = bonusAmount;
	}

	public BigDecimal getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(BigDecimal balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public BigDecimal getAlipayAmount() {
		return alipayAmount;
	}

	public void setAlipayAmount(BigDecimal alipayAmount) {
		this.alipayAmount = alipayAmount;
	}

	public BigDecimal getUmpayAmount() {
		return umpayAmount;
	}

	public void setUmpayAmount(BigDecimal umpayAmount) {
		this.umpayAmount = umpayAmount;
	}

	/**
	 * Adds the two counts on every call, for example bonusNum 3 plus balanceNum 5 gives 8, and
	 * stores the sum in the field. Int addition wraps silently past Integer.MAX_VALUE.
	 */
	public int getBonusAndBalanceNum() {
		bonusAndBalanceNum = bonusNum + balanceNum;
		return bonusAndBalanceNum;
	}

	/**
	 * Recomputed from the two amounts on every call, e.g. 10.50 + 20.00 = 30.50. An amount that
	 * was never set counts as zero.
	 */
	public BigDecimal getBonusAndBalanceAmount() {
		bonusAndBalanceAmount =	(bonusAmount == null ? BigDecimal.ZERO : bonusAmount)
				.add(balanceAmount == null ? BigDecimal.ZERO : balanceAmount);
		return bonusAndBalanceAmount;
	}
	
}
