/*
 * One row comparing O2O bills against all market bills for an item: counts and amounts for each
 * side, plus the share each O2O figure takes of the market figure. The two rate fields are stored,
 * not computed, so they match the counts and amounts only if the caller set them from the same
 * data.
 */
package com.o2o.api.domain.reports;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReceiptSummary implements Serializable {

	/**
	 * The same number as the serialVersionUID in O2OReceiptSummary; each class has its own
	 * serialized form, so the shared value does not link them.
	 */
	private static final long serialVersionUID = 2058714770573505430L;
	private String itemName; //名称
	private Integer o2oBillQuantity; // O2O账单数量
	private BigDecimal o2oCollectionAmount; //O2O收款金额
	private Integer marketBillQuantity; // 市场总账单数量
	private BigDecimal totalMarketAmount; // 市场账单总金额
	/**
	 * No scale or range is set here. Whether it holds a fraction or a percentage depends on
	 * whoever fills it.
	 */
	private BigDecimal billQuantityRate; // 账单数量占比
	private BigDecimal collectionAmountRate; // 收款金额占比

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public Integer getO2oBillQuantity() {
		return o2oBillQuantity;
	}

	public void setO2oBillQuantity(Integer o2oBillQuantity) {
		this.o2oBillQuantity = o2oBillQuantity;
	}

	public BigDecimal getO2oCollectionAmount() {
		return o2oCollectionAmount;
	}

	public void setO2oCollectionAmount(BigDecimal o2oCollectionAmount) {
		this.o2oCollectionAmount = o2oCollectionAmount;
	}

	public Integer getMarketBillQuantity() {
		return marketBillQuantity;
	}

	public void setMarketBillQuantity(Integer marketBillQuantity) {
		this.marketBillQuantity = marketBillQuantity;
	}

	public BigDecimal getTotalMarketAmount() {
		return totalMarketAmount;
	}

	public void setTotalMarketAmount(BigDecimal totalMarketAmount) {
		this.totalMarketAmount = totalMarketAmount;
	}

	public BigDecimal getBillQuantityRate() {
		return billQuantityRate;
	}

	public void setBillQuantityRate(BigDecimal billQuantityRate) {
		this.billQuantityRate = billQuantityRate;
	}

	public BigDecimal getCollectionAmountRate() {
		return collectionAmountRate;
	}

	public void setCollectionAmountRate(BigDecimal collectionAmountRate) {
		this.collectionAmountRate = collectionAmountRate;
	}

}
