package com.o2o.api.service.order;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.order.OrderGoods;
import com.o2o.api.domain.order.OrderInfo;
import com.o2o.api.domain.order.OrderPayLog;
import com.o2o.api.domain.order.OrderPayment;
import com.o2o.api.domain.order.OrderReceipt;
import com.o2o.api.domain.order.ReturnOrderInfo;
import com.o2o.api.domain.query.order.OrderListQuery;
import com.o2o.api.domain.query.order.OrderListSearchQuery;
import com.o2o.api.domain.vo.order.AppOrderInfoVo;
import com.o2o.api.domain.vo.order.MyOrderInfoVo;
import com.o2o.api.domain.vo.order.OrderDetailResultVo;
import com.o2o.api.domain.vo.order.OrderGoodsCommentVo;
import com.o2o.api.domain.vo.order.OrderInfoDetailVo;
import com.o2o.api.domain.vo.order.OrderInfoPaymentVo;
import com.o2o.api.domain.vo.order.OrderInfoVo;
import com.o2o.api.domain.vo.order.OrderListResultVo;
import com.o2o.api.domain.vo.order.OrderListVo;
import com.o2o.api.domain.vo.order.OrderPaySettlListVo;
import com.o2o.api.domain.vo.order.OrderPaymentDetailVo;
import com.o2o.api.domain.vo.order.OrderPaymentVo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 订单信息服务
 */
public interface OrderInfoServiceApi {
	
	/**
	 * 添加订单
	 * @param orderInfo
	 * @return null 表示下单失败
	 */
	public ServiceResult<String> addOrder(OrderInfo orderInfo);
	
	
	/**
	 * 添加订单商品
	 * @param orderSn
	 * @return
	 */
	public ServiceResult<Boolean > addOrderGoods(String orderSn);
	
	/**
	 * 添加首单
	 * @param orderSn
	 * @param rurl
	 * @return
	 */
	public ServiceResult<String> addOrderPaymentFirst(OrderPayment orderSn,String rurl);

	/**
	 * 保存支付单
	 * @param payment
	 * @return
	 */
	public ServiceResult<Boolean> updateOrderPayment(OrderPayment payment);
	/**
	 * 关闭超时未支付的订单
	 * @param orderSn 订单号
	 * @param minutes 分钟数
	 * @return
	 */
	public  ServiceResult<Boolean> closeTimeoutUnpayOrder(String orderSn,int minutes);


	/**
	 * 生成b2c退款单
	 * @param orderSn
	 * @param account
	 * @param reason
	 * @param memo
	 * @return
	 */
	public ServiceResult<Boolean>  createB2CReturnOrder(String orderSn, String account, String reason, String memo);

	/**
	 * 通过支付单号生成退货单
	 * @param paymentSn 支付单号
	 * @param account 退款账号
	 * @return
	 */
	public  ServiceResult<String>  returnOrder(String paymentSn,String account,String memo,String refundReason);

	/**
	 * 通过支付单号和状态更新支付单信息
	 * @param payment 有效参数：paymentId
	 * @param status 状态
	 * @return 
	 */
	public ServiceResult<Boolean>  updateOrderPayStatus(OrderPayment payment,Integer status);
	
	/**
	 * 更新支付状态以及订单号、退款单号
	 * @param payment 有效参数：paymentId
	 * @return 
	 */
	public ServiceResult<Boolean>  updateOrderPayStatusB2C(OrderPayment payment);
	/**
	 * 更新订单信息状态
	 * @param orderInfo 订单信息
	 * @return
	 */
	public ServiceResult<Boolean>  updateOrderInfo(OrderInfo orderInfo);


	/**
	 * 支付结果通知
	 * @param paymentSn 支付单号
	 * @param orderSn 订单号
	 * @param payCode 支付方式
	 */
	public ServiceResult<Object>  payStatusCheck( String paymentSn, String orderSn, String payCode);
	/**
	 * 获取新的订单编号
	 * @return
	 */
	public ServiceResult<String>  getNewOrderSn();

	/**
	 * 获取订单列表
	 * @param userId 用户
	 * @return
	 */
	public ServiceResult<List<OrderInfoPaymentVo>>  getOrderInfoPayment(int userId);
	
	/**
	 * 获取订单总金额
	 * @return
	 */
	public BigDecimal getOrderSumPayed(String orderType);
	/**
	 * 余额订单金额
	 * @return
	 */
	public BigDecimal getOrderSumBalance(String orderType);
	/**
	 * 积分订单金额
	 * @return
	 */
	public BigDecimal getOrderSumBonus(String orderType);
	
	/**
	 * 获取内容分页列表
	 * @param query
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public ServiceResult<Page<OrderInfoDetailVo>> getOrderInfoList(OrderInfoVo query, int pageNo, int pageSize);
	/**
	 * Pages the orders of one user; pageNo and pageSize follow the same paging rules as
	 * getOrderInfoList, so both calls should get the same values for the same page.
	 */
	public ServiceResult<Page<MyOrderInfoVo>> getMyOrderInfo(Integer  userId, int pageNo, int pageSize);
	/**
	 * Reassigns an existing order, found by orderSn, to another user; the result is Boolean, so a
	 * missing order shows up as false or as a failed result, not as an exception.
	 */
	public ServiceResult<Boolean> updateOrderUid(String orderSn,int userId);
	/**
	 * Despite the general name, this returns the receipt of one order and not the order itself;
	 * getOrderReceipt has the same signature.
	 */
	public ServiceResult<OrderReceipt> selectByOrderSn(String orderSn);
	/**
	 * Same signature as OrderPaymentServiceApi.getList; the query fields set on param narrow the
	 * payment list before paging.
	 */
	public ServiceResult<Page<OrderPaymentVo>> getList(OrderPaymentVo param, int pageIndex, int pagesize);
	/**
	 * Gives the detail view of one order; getOrderDetail has the same signature and return type,
	 * so keep the two in step when the detail model changes.
	 */
	public ServiceResult<OrderInfoDetailVo> getOrderInfoDetail(String orderSn);
	/**
	 * toMails is one String, so several recipients have to be packed into that single value by the
	 * caller.
	 */
	public ServiceResult<Boolean> sendMail(String toMails,String newLink);
	/**
	 * 更新支付单
	 * @param param
	 */
	public ServiceResult<String>  updOrderPaymentTypeInfo(OrderPayment param);
	
	/**
	 * Writes one payment log entry; it is separate from the payment update, so callers decide
	 * whether a log is written when the update fails.
	 */
	public ServiceResult<Boolean> insertPayLog(OrderPayLog orderPayLog);		
	
	/**
	 * Same signature and return type as getOrderInfoDetail.
	 */
	public ServiceResult<OrderInfoDetailVo> getOrderDetail(String orderSn);
	/**
	 * Returns the goods lines of one order.
	 */
	public ServiceResult<List<OrderGoods>> getOrderGoods(String orderSn);
	/**
	 * Returns the goods of one order as comment view objects, one per goods line.
	 */
	public ServiceResult<List<OrderGoodsCommentVo>> getOrderGoodsCommentList(String orderSn);
	
	/**
	 * Returns the plain order entity, without the goods ids that getOrderInfoByOms adds.
	 */
	public ServiceResult<OrderInfo> getOrderInfo(String orderSn);
	/**
	 * 扩展平台获得订单支付单，支付单中带有商品id
	 * @param paymentSn
	 * @return
	 */
	public ServiceResult<OrderPayment> getOrderPaymentByOms(String paymentSn);
	/**
	 * 扩展平台获得订单支付信息，这里订单中带有商品id
	 * @param orderSn
	 * @param uid
	 * @return
	 */
	public ServiceResult<OrderInfo> getOrderInfoByOms(String orderSn, String uid);

	
	
	
	/**
	 * 
	 * @param userId
	 * @return
	 */
	public ServiceResult<List<OrderPaySettlListVo>> getOrderPaySettlList(Integer userId);
	
	/**
	 * 
	 * @param userId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public ServiceResult<Page<OrderPaySettlListVo>> getOrderPaySettlRecord(Integer userId,int pageNo,int pageSize);
	
	/**
	 * 
	 * @param paymentId
	 * @return
	 */
	public ServiceResult<OrderPaymentVo> getOrderPayInfo(Integer paymentId);
	
	/**
	 * 
	 * @param orderSn
	 * @return
	 */
	public ServiceResult<List<OrderPaymentVo>> getOrderPaymentsByOrderSn(String orderSn);
	
	
	/**
	 * Three-argument overload that returns only the new order number as a String; the other
	 * createOrder overload takes a payment instead of a receipt and returns a map.
	 */
	public ServiceResult<String> createOrder(OrderInfo orderInfo,OrderReceipt orderReceipt ,List<OrderGoods> goods);
	
	/**
	 * pageNumber and pageSize page the results filtered by orderListQuery.
	 */
	public ServiceResult<Page<OrderListVo>> getOrderListVo(OrderListQuery orderListQuery, int pageNumber, int pageSize);

	/**
	 * 处理他人代付完成，生成新的订单
	 * @param orderInfo 订单对象，goods_amount表示所有实际支付的金额，paid表示支付的积分，goods_id表示商品id
	 * @param orderPayment 支付单对象
	 * @param goodsInfo 订单商品对象
	 * @return 返回新生成的订单号
	 */
	public ServiceResult<Map<String, Object>> createOrder(OrderInfo orderInfo, OrderPayment orderPayment,List<OrderGoods> goodsInfo);

	/**
	 * 结算子订单
	 * @param returnOrderInfo
	 * @return
	 */
	public ServiceResult<Integer>  settleReturnOrder(ReturnOrderInfo returnOrderInfo);
	/**
	 * 任务调度：关闭超期订单
	 * @param deadline
	 * @return
	 */
	public ServiceResult<Integer>  taskCloseUnpaidOrder(Date deadline);

	/**
	 * Takes only orderSn, so the implementation must find the recipient itself; call it after the
	 * order is stored.
	 */
	public ServiceResult<Boolean>  sendSmsMessageAfterPlaceOrder(String orderSn);

	/**
	 * 获取分页的订单列表信息
	 * @param orderListSearchQuery
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public ServiceResult<Page<OrderListResultVo>>getOrderListResultVo(OrderListSearchQuery orderListSearchQuery,int pageNum,int pageSize);
	
	/**
	 * 获取根据订单列表信息
	 * @param orderListSearchQuery
	 * @return
	 */
	public ServiceResult<OrderDetailResultVo> getOrderDetailByorderSn(OrderListSearchQuery orderListSearchQuery);
	
	/**
	 * 根据条件查找订单的数量
	 * @param orderListSearchQuery
	 * @return
	 */
	public ServiceResult<Integer> getOrderCount(OrderListSearchQuery orderListSearchQuery);
	
	/**
	 * 根据查询条件获得订单列表
	 * @param orderListSearchQuery
	 * @return
	 */
	public ServiceResult<List<OrderListResultVo>> getOrderListResultByorderSn(OrderListSearchQuery orderListSearchQuery);

	/**
	 * 根据号码获取订单的PO
	 * @param orderSn
	 * @return
	 */
	public ServiceResult<List<OrderPaymentDetailVo>> getPoNumber(String orderSn);

	/**
	 * Same signature and return type as getPoNumber.
	 */
	public ServiceResult<List<OrderPaymentDetailVo>> getOrderPayDetail(String orderSn);

	/**
	 * 分页获取appOrderInfo
	 * @param salesmanId
	 * @param status
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public ServiceResult<Page<AppOrderInfoVo>> getAppOrderInfoList(Integer salesmanId , Integer status, int pageNum, int pageSize);

	/**
	 * 
	 * @param buyerMail
	 * @param userId
	 * @param status
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public ServiceResult<Page<MyOrderInfoVo>> getMyOrderInfoList(Integer userId, String status, Integer buyerMail , int pageNum, int pageSize);

	/**
	 * Pages orders by supplierId rather than by buyer; the result type matches getMyOrderInfo.
	 */
	public ServiceResult<Page<MyOrderInfoVo>> getShopOrderInfo(Integer supplierId, int pageNum, int pageSize);

	/**
	 * 商家暂停交易
	 * @param orderSn
	 * @param retMsg
	 * @return
	 */
	public ServiceResult<String> suspendTrading(String orderSn, String retMsg, String orgCode);

	/**
	 * 确认收货
	 * @param orderSn
	 * @param uId
	 * @return
	 */
	public ServiceResult<Boolean> setConfirmGoods(String orderSn, Integer uId);

	/**
	 * invoice and redate are stored together with the ship status of the order given by orderSn.
	 */
	public ServiceResult<Boolean> updateShipStatus(String orderSn, String invoice, Date redate);

	/**
	 * Same signature and return type as selectByOrderSn.
	 */
	public ServiceResult<OrderReceipt> getOrderReceipt(String orderSn);

	/**
	 * 根据orderSn找到订单的支付单
	 * @param orderSn
	 * @return
	 */
	public ServiceResult<OrderPaymentVo> getOrderPayment(String orderSn);


	/**
	 * Counts lucky draws for an order; the count depends on the fields set on orderInfo.
	 */
	public ServiceResult<Integer> getLuckDrawCount(OrderInfo orderInfo);

	/**
	 * Same signature as getLuckDrawCount but a separate rule set, so the two calls may give
	 * different counts for the same order.
	 */
	public ServiceResult<Integer> getLuckDrawCountNew(OrderInfo orderInfo);

}
