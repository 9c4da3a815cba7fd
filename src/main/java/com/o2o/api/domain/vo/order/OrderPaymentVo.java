/*
 * Extends a payment record with shop, market, bank and buyer details needed next to it, plus a
 * settlement status and note and a list of markets. Every field is a reference type, and every
 * method is a plain getter or setter. A value therefore reads as null until it is set and is
 * returned exactly as stored.
 */
package com.o2o.api.domain.vo.order;

import com.o2o.api.domain.market.MarketInfo;
import com.o2o.api.domain.order.OrderPayment;

import java.util.List;

/**
 * 支付信息表VO类
 */
public class OrderPaymentVo extends OrderPayment {

	private static final long serialVersionUID = 7582128169853448010L;
	
	/**
	 * 数据库无此字段
	 * 描述：支付名称：第三方(类中的bankName,保存着第三方关联电商的名称显示front_orders.bank_name字段)
	 */
	private String bankName; 
	
	/**
	 * 商户id
	 */
	private Integer shopId;
	/**
	 * 用户名
	 */
	private String userName;
	
	/**
	 * 卡号
	 */
	private String cardNo;
	
	/**
	 * 银行账号名
	 */
	private String bankAccont;
	
	/**
	 * 电话号码
	 */
	private String mobile;
	
	/**
	 * 数据库无此字段
	 * 方便业务操作
	 * 从front_shops表中查询的dealer_name字段
	 */
	private String payName;
	
	/**
	 * 第三方的订单ID
	 */
	private String outerOrderSn;
	
	/**
	 * 数据库无此字段
	 * 方便业务操作
	 * 从front_shops表中查询的shop_name字段
	 */
	private String shopName;
	
	/**
	 * 市场名称
	 */
	private String marketName;
	
	/**
	 * 获取order_from字段的数值
	 */
	private String lotFrom;
	
	/**
	 * 总支付
	 */
	private String onlineAmount;
	
	/**
	 * 结算状态	01：待结算	02：已结算
	 */
	private Integer settleStatus;
	
	/**
	 * 市场ID
	 */
	private Integer marketId;
	
	/**
	 * 订单来源
	 */
	private String orderFrom;
	
	/**
	 * 市场省份
	 */
	private Integer marketProvinceId;
	
	/**
	 * 市场城市
	 */
	private Integer marketCityId;

	/**
	 * 结算声明
	 */
	private String settleCommetn;
	
	
	/**
	 * 市场列表
	 */
	private List<MarketInfo> marketList;
	

	/**
	 * cardNo, bankAccont and mobile are plain strings; no format or length is checked here.
	 */
	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getBankAccont() {
		return bankAccont;
	}

	public void setBankAccont(String bankAccont) {
		this.bankAccont = bankAccont;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getOuterOrderSn() {
		return outerOrderSn;
	}

	public void setOuterOrderSn(String outerOrderSn) {
		this.outerOrderSn = outerOrderSn;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getLotFrom() {
		return lotFrom;
	}

	public void setLotFrom(String lotFrom) {
		this.lotFrom = lotFrom;
	}

	/**
	 * onlineAmount is held as a String, not a BigDecimal, so it must be parsed before any
	 * arithmetic and is returned exactly as set.
	 */
	public String getOnlineAmount() {
		return onlineAmount;
	}

	public void setOnlineAmount(String onlineAmount) {
		this.onlineAmount = onlineAmount;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	/**
	 * The documented codes 01 and 02 are held in an Integer, so they are stored and compared as 1
	 * and 2.
	 */
	public Integer getSettleStatus() {
		return settleStatus;
	}

	public void setSettleStatus(Integer settleStatus) {
		this.settleStatus = settleStatus;
	}

	public Integer getMarketId() {
		return marketId;
	}

	public void setMarketId(Integer marketId) {
		this.marketId = marketId;
	}

	/**
	 * orderFrom and lotFrom are separate fields, and setting one does not update the other.
	 */
	public String getOrderFrom() {
		return orderFrom;
	}

	public void setOrderFrom(String orderFrom) {
		this.orderFrom = orderFrom;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public Integer getShopId() {
		return shopId;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getMarketProvinceId() {
		return marketProvinceId;
	}

	public void setMarketProvinceId(Integer marketProvinceId) {
		this.marketProvinceId = marketProvinceId;
	}

	public Integer getMarketCityId() {
		return marketCityId;
	}

	public void setMarketCityId(Integer marketCityId) {
		this.marketCityId = marketCityId;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing markets through it changes
	 * this object.
	 */
	public List<MarketInfo> getMarketList() {
		return marketList;
	}

	public void setMarketList(List<MarketInfo> marketList) {
		this.marketList = marketList;
	}

	public String getSettleCommetn() {
		return settleCommetn;
	}

	/**
	 * The field and its accessors keep the spelling settleCommetn. Bean-style tools derive the
	 * property name from these method names, so renaming them changes that name.
	 */
	public void setSettleCommetn(String settleCommetn) {
		this.settleCommetn = settleCommetn;
	}

}
