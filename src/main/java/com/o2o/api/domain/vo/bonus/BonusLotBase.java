/*
 * Serializable bean carrying a bonus amount, usage instructions and an activity code, with one
 * getter and one setter per field.
 */
package com.o2o.api.domain.vo.bonus;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 红包活动基本信息
 */
public class BonusLotBase implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * BigDecimal keeps the amount exact, and compareTo, unlike equals, treats 5.0 and 5.00 as
	 * equal.
	 */
	private BigDecimal amount; // 红包金额
	private String instructions; // 使用说明
	private String lotCode; // 活动业务代码

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public String getLotCode() {
		return lotCode;
	}

	public void setLotCode(String lotCode) {
		this.lotCode = lotCode;
	}
}
