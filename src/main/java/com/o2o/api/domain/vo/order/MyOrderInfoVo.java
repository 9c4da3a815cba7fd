/*
 * Extends an order record for an order list view with a count, the order's payment rows,
 * return-order data, a status array and an order type. Only getReturnStatusStr derives anything:
 * it turns the numeric returnStatus into a display label, while the other members just store and
 * return values.
 */
package com.o2o.api.domain.vo.order;

import com.o2o.api.domain.order.OrderInfo;
import com.o2o.api.domain.order.OrderPayment;

import java.util.List;

/**
 * 订单VO类
 */
public class MyOrderInfoVo extends OrderInfo {

	private static final long serialVersionUID = 7582128169853448010L;
	
	private int count;
	private List<OrderPayment> orderPaymentList;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<OrderPayment> getOrderPaymentList() {
		return orderPaymentList;
	}

	public void setOrderPaymentList(List<OrderPayment> orderPaymentList) {
		this.orderPaymentList = orderPaymentList;
	}
	
	/**
	 * returnOrderId and returnStatus are primitive ints, so when no return was set they read as 0,
	 * not null.
	 */
	private int returnOrderId;//退货款订单ID
	private int returnStatus;
	private String returnOrderSn;
	
	
	public String getReturnOrderSn() {
		return returnOrderSn;
	}
	public void setReturnOrderSn(String returnOrderSn) {
		this.returnOrderSn = returnOrderSn;
	}
	/**
	 * Maps the code to a fixed label: for example, returnStatus 4 gives 正在退款 and 9999 gives
	 * 未能正常处理. Any code outside 1 to 6 and 9999, including the default 0, matches no case and
	 * returns an empty string.
	 */
	public String getReturnStatusStr() {
		String str = "";
		switch(this.returnStatus){
			case 1:str="未退款";break;
			case 2:str="已结算";break;
			case 3:str="商户已确认";break;
			case 4:str="正在退款";break;
			case 5:str="线下结算";break;
			case 6:str="退货只退余额";break;
			case 9999:str="未能正常处理";break;
		}
		return str;
	}
	public int getReturnStatus() {
		return returnStatus;
	}
	public void setReturnStatus(int returnStatus) {
		this.returnStatus = returnStatus;
	}
	public int getReturnOrderId() {
		return returnOrderId;
	}
	public void setReturnOrderId(int returnOrderId) {
		this.returnOrderId = returnOrderId;
	}


	private Integer[] status;

	/**
	 * Returns the stored array itself, so changing its elements changes this object's status.
	 */
	public Integer[] getStatus() {
		return status;
	}

	public void setStatus(Integer[] status) {
		this.status = status;
	}
	
	private Integer orderType;

	 public Integer getOrderType() {
		return orderType;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

}
