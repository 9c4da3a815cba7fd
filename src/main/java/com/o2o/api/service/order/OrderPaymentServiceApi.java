/*
 * Declares the order payment service contract: creating online payment slips and new payment
 * numbers, looking payments up by id, payment number, order number or a page filter, updating
 * single payments or a batch settled against one FinanceSettlement, and reporting order, total and
 * frozen amounts. Every operation returns its value wrapped in a ServiceResult. Both list queries
 * take an OrderPaymentVo as the filter, and getAllList returns a Page without taking paging
 * arguments.
 */
package com.o2o.api.service.order;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.finance.FinanceSettlement;
import com.o2o.api.domain.order.OrderPayment;
import com.o2o.api.domain.vo.order.OrderAmountVo;
import com.o2o.api.domain.vo.order.OrderFrozenVo;
import com.o2o.api.domain.vo.order.OrderPaymentVo;

import java.util.List;

/**
 * 
 * 订单支付Service
 * 
 *
 */

public interface OrderPaymentServiceApi {
	
	/**
	 * 创建线上支付单
	 * 
	 * @param orderPayment
	 */
	public ServiceResult<String> createOnlineOrderPayment(OrderPayment orderPayment,String ret);
	
	/**
	 * 获取新的支付单号
	 * 
	 * @param orderSn
	 */
	public ServiceResult<String> getNewOrdePaymentSn(String orderSn,String payType,Integer nocardpay);
	
	
	/**
	 * Resolves a String from the given url and utype, returned inside a ServiceResult like the
	 * other operations here.
	 */
	public ServiceResult<String> getORUrl(String url,String utype);
	
	
	
	/**
	 * 获取支付单分页列表
	 * 
	 * @param param
	 */
	public ServiceResult<Page<OrderPaymentVo>> getList(OrderPaymentVo param, int pageIndex, int pageSize);
	
	/**
	 * 获取支付单列表
	 * 
	 * @param param
	 */
	public ServiceResult<Page<OrderPaymentVo>> getAllList(OrderPaymentVo param);
	
	
	/**
	 * 更新支付单信息
	 * 
	 * @param paymentYu
	 */
	public ServiceResult<Boolean> updateOrderPayMent(OrderPayment paymentYu);


	
	 /**
	 * 更新订单状态以及支付状态
	 * @param parma
	 * @param paymentYuList
	 * @return
	 */
	public ServiceResult<Boolean> insetUpdate(FinanceSettlement parma,List<OrderPayment> paymentYuList);
	
	/**
	 * Amount summary keyed by supplier id, whereas getTotalAmount is keyed by member id; both
	 * return an OrderAmountVo.
	 */
	public ServiceResult<OrderAmountVo> getOrderAmount(int supplierId);
	
	/**
	 * 获取 通过支付Sn
	 * 
	 * @param paymentSns
	 */
	public ServiceResult<OrderPayment> getOrderPayInfoBySn(String paymentSns);
	
	/**
	 * 获取 通过支付Id
	 * 
	 * @param paymentId
	 */
	public ServiceResult<OrderPaymentVo> getOrderPayInfo(Integer paymentId);
	
	
	public ServiceResult<OrderAmountVo> getTotalAmount(int memberId);
	
	
	
	/**
	 * 获取冻结金额
	 * 
	 */
	public ServiceResult<OrderFrozenVo> getFrozenAmount(int memberId);
	
	
	/**
	 * 获取订单支付单
	 * @param orderSn 订单号
	 * @return
	 */
	public ServiceResult<List<OrderPaymentVo>> getOrderPaymentsByOrderSn(String orderSn);
	
}
