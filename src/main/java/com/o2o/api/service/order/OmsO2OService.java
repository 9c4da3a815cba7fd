package com.o2o.api.service.order;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.order.OrderInfo;
import com.o2o.api.domain.vo.order.OrderPaymentVo;
import com.o2o.api.domain.vo.shop.MerchantResult;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Map;

/**
 * Oms的聚合支付接口的接口
 */
public interface OmsO2OService {
	/**
	 * oms的接口，处理订单和获取二维码
	 * @param storeId 门店id
	 * @param paymentTypeCode 支付编码
	 * @param orderInfo 订单信息，对象
	 * @param orderPaymentVo 聚合支付，对象
	 * @return
	 */
	ServiceResult<String> dealTransaction(String storeId, String paymentTypeCode, OrderInfo orderInfo, OrderPaymentVo orderPaymentVo);


	/**
	 * oms查询订单，这里用于聚合支付多次查询的时候的数据
	 * @param orderSn 订单号
	 * @param orderPaymentSn 支付号
	 * @param accountCheckType 支付渠道方式
	 * @return
	 */
	public ServiceResult<String> getOmsOrderInfo(String orderSn, String orderPaymentSn, String clientType, String accountCheckType) throws ParseException;

	/**
	 * 填写积分回调更改订单金额及支付状态
	 * @param orderSn 订单号
	 * @param orderInfo 订单信息
	 * @return
	 */
	ServiceResult<String> callOmsSuccess(String orderSn, OrderInfo orderInfo);
	
	/**
	 * 根据商家和门店编码获取聚合支付的key
	 * @param storeId 门店id
	 * @param paymentTypeCode 支付编码
	 * @return
	 */
	ServiceResult<MerchantResult> getMerchantByStore(String storeId, String paymentTypeCode);
	
	/**
	 * 根据传来的金额获取中奖实体：isWin表示是否中奖，giftCode表示中奖时赠送奖券的讯号
	 * @param amount 金额
	 * @return
	 */
	ServiceResult<String> getLuckDraw(String mobile, String loginName, String cardno, OrderInfo orderInfo, BigDecimal amount);

	/**
	 * 聚合支付状态查询
	 * @param out_trade_no 订单号
	 * @param sub_merchant_id 支付号
	 * @param amount 实付金额
	 * @param storeId 门店id
	 * @return
	 */
	ServiceResult<String> getScanQRAfterState(String out_trade_no, String sub_merchant_id, Double amount, String storeId, String accountCheckType);


	/**
	 * 对账查询接口，接口通过openkey查询得到接单支付的商家信息，然后
	 * 去扩展平台查询位置
	 * @param paymentType 支付方式
	 * @param gmtStart 开始时间
	 * @param gmtEnd 结束时间
	 * @return
	 */
	public ServiceResult<Map<String, Integer>> accountReconciliationQuery(String paymentType, String gmtStart,
			String gmtEnd);

	/**
	 * Returns the bill data as a map keyed by string; the meaning of queryType and the format of
	 * body are set by the implementation, so callers must not assume a fixed set of keys. Two
	 * queries with the same body but different queryType may give different maps.
	 */
	public ServiceResult<Map<String, Object>> getBillInfo(String body, String queryType);
}
