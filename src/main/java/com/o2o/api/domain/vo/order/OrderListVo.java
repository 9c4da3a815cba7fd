/*
 * Extends an order record for a shop's order list with bonus amount, consignee, settlement status
 * and refund status, each stored and returned unchanged.
 */
package com.o2o.api.domain.vo.order;

import com.o2o.api.domain.order.OrderInfo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商家订单列表数据对象
 */
public class OrderListVo extends OrderInfo implements Serializable {

	private static final long serialVersionUID = -1007582408305902821L;
	
	private BigDecimal bonusAmount;//红利
	
	private String consignee;//收货人
	
	/**
	 * settleStatus and returnStatus are Integer, so unlike an int they start null and may be null
	 * when read.
	 */
	private Integer settleStatus;//结算状态
	
	private Integer returnStatus;//退款状态
	

	public BigDecimal getBonusAmount() {
		return bonusAmount;
	}

	public void setBonusAmount(BigDecimal bonusAmount) {
		this.bonusAmount = bonusAmount;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public Integer getSettleStatus() {
		return settleStatus;
	}

	public void setSettleStatus(Integer settleStatus) {
		this.settleStatus = settleStatus;
	}

	public Integer getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(Integer returnStatus) {
		this.returnStatus = returnStatus;
	}
	
}
