/*
 * Extends the order view with what an order detail needs: goods lines, payment rows, a map of
 * extra values and the shop logo URL. putData fills the map lazily. setOrderInfoDetailVo builds a
 * new detail object from a plain OrderInfoVo by copying its basic order fields.
 */
package com.o2o.api.domain.vo.order;

import com.o2o.api.domain.order.OrderGoods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class  OrderInfoDetailVo extends OrderInfoVo{

	private static final long serialVersionUID = 5443002419943943803L;
	private List<OrderGoods> orderGoodsList;
	private List<OrderPaymentVo> orderPaymentVo;
	private Map<String,Object> otherData;//存放其他特殊业务数据
	
	/**
	 *	描述：商家LOGO图片地址
	 */
	private String shopLogoImgUrl;

	/**
	 * Returns the live map, or null if neither setOtherData nor a successful putData has run.
	 */
	public Map<String, Object> getOtherData() {
		return otherData;
	}

	public void setOtherData(Map<String, Object> otherData) {
		this.otherData = otherData;
	}
	/**
	 * 其他data放入的方法，防止空指针异常
	 */
	public void putData(String key, Object obj){
		// A key that is null, empty or only whitespace, or a null value, is ignored without
		// creating the map.
		if(StringUtils.isBlank(key) || obj == null)return;
		if (otherData == null) {
			otherData = new HashMap<String, Object>();
		}
		// A repeated key replaces the earlier value.
		otherData.put(key, obj);
	}

	public List<OrderGoods> getOrderGoodsList() {
		return orderGoodsList;
	}

	public void setOrderGoodsList(List<OrderGoods> orderGoodsList) {
		this.orderGoodsList = orderGoodsList;
	}

	/**
	 * Leaves this object untouched and returns a new one filled from ov. Fields not copied, such
	 * as orderGoodsList, orderPaymentVo, otherData and shopLogoImgUrl, stay null in the result. A
	 * null ov fails at the first getter.
	 */
	public OrderInfoDetailVo setOrderInfoDetailVo(OrderInfoVo ov){
		OrderInfoDetailVo vo = new OrderInfoDetailVo();
		vo.setId(ov.getId());
		vo.setOrderSn(ov.getOrderSn());
		vo.setOuterOrderSn(ov.getOuterOrderSn());
		vo.setUserId(ov.getUserId());
		vo.setUserName(ov.getUserName());
		vo.setMarketId(ov.getMarketId());
		vo.setMarketCode(ov.getMarketCode());
		vo.setMarketName(ov.getMarketName());
		vo.setShopId(ov.getShopId());
		vo.setShopName(ov.getShopName());
		vo.setBrandInfo(ov.getBrandInfo());
		vo.setOrderAmount(ov.getOrderAmount());
		vo.setPayedAmount(ov.getPayedAmount());
		vo.setPayStatus(ov.getPayStatus());
		vo.setOrderTime(ov.getOrderTime());
		vo.setMobile(ov.getMobile());
		vo.setCreateDate(ov.getCreateDate());
		vo.setCreateOperator(ov.getCreateOperator());
		vo.setUpdateDate(ov.getUpdateDate());
		vo.setUpdateOperator(ov.getUpdateOperator());
		vo.setRegionName(ov.getRegionName());
		vo.setOrderStatus(ov.getOrderStatus());
		vo.setShipStatus(ov.getShipStatus());
		vo.setWithdrawalsStatus(ov.getWithdrawalsStatus());
		vo.setOrderFrom(ov.getOrderFrom());
		return vo;
	}

	public String getShopLogoImgUrl() {
		return shopLogoImgUrl;
	}

	public void setShopLogoImgUrl(String shopLogoImgUrl) {
		this.shopLogoImgUrl = shopLogoImgUrl;
	}

	public List<OrderPaymentVo> getOrderPaymentVo() {
		return orderPaymentVo;
	}

	public void setOrderPaymentVo(List<OrderPaymentVo> orderPaymentVo) {
		this.orderPaymentVo = orderPaymentVo;
	}
}
