/*
 * Declares the service contract for return order records tied to orders: adding one, fetching by
 * id or order number, paging with a ReturnOrderInfoVo filter, updating or settling a batch named
 * by an ids string, creating a B2C return from an order and its payment, and updating status by
 * order number. Results come wrapped in ServiceResult.
 */
package com.o2o.api.service.order;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.order.OrderInfo;
import com.o2o.api.domain.order.OrderPayment;
import com.o2o.api.domain.order.ReturnOrderInfo;
import com.o2o.api.domain.vo.order.ReturnOrderInfoVo;

/**
 * 
 * 子订单Service
 * 
 *
 */

public interface ReturnOrderInfoServiceApi {
	
	/**
	 * 直接添加订单信息,这地方是添加订单是用的退货单信息
	 * 
	 * @param returnOrderInfo
	 */
	public ServiceResult<Integer>  addReturnOrderInfo(ReturnOrderInfo returnOrderInfo);
	
	
	/**
	 * 获取退单信息
	 * 
	 * @param id
	 */
	public ServiceResult<ReturnOrderInfo> getReturnOrderById(Integer id);
	
	/**
	 * 获取退单信息
	 * 
	 * @param orderSn
	 */
	public ServiceResult<ReturnOrderInfo> getReturnOrderByOrderSn(String orderSn);
	
	/**
	 * 获取退单分页列表
	 * 
	 * @param param
	 */
	public ServiceResult<Page<ReturnOrderInfoVo>> getAllListByQuery(ReturnOrderInfoVo param, int pageIndex, int pageSize);
	/**
	 * 更新退单信息
	 * 
	 * @param ids
	 */
	public ServiceResult<Boolean>  updateReturnOrderByIds(String ids,ReturnOrderInfo returnOrderInfo);
	/**
	 * Takes the same ids string and ReturnOrderInfo values as updateReturnOrderByIds, but for
	 * settlement.
	 */
	public ServiceResult<Boolean>  settleReturnOrderByIds(String ids, ReturnOrderInfo returnOrderInfo);
	
	public ServiceResult<ReturnOrderInfo>  createB2CReturnOrder(OrderInfo orderInfo, OrderPayment orderPayment);
	/**
	 *根据orderSN更新子退款单状态
	 * 
	 * @param orderSn
	 * @param status
	 * 
	 */
	public  ServiceResult<Integer> updateReturnStatusByOrderSn(String orderSn ,Integer status,String returnStatus);
	
	
	
}
