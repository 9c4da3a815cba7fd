/*
 * Serializable order record that gathers identifiers, user, market and shop details, amounts,
 * status codes, timestamps and operator names into one flat bean. Each field has a matching getter
 * and setter that read or write it directly, with no validation, defaulting or cross-field checks.
 * Values that describe the same entity, such as the market id, code and name, are stored
 * separately, and nothing here keeps them consistent. Every field has a reference type, so each
 * starts as null until it is set.
 */
package com.o2o.api.domain.vo.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单信息
 */
public class OrderInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Numeric identifier kept apart from the string orderSn and outerOrderSn, and it is null until
	 * set.
	 */
	private Integer id;
	private String orderSn; // 订单编号
	private String outerOrderSn; // 外部订单编号
	private Integer userId; // 用户id
	private String userName; // 用户名
	private Integer marketId; // 市场id
	private String marketCode; // 市场编码
	private String marketName; // 市场名称
	private Integer shopId; // 店铺id
	private String shopName; // 店铺名称
	private String brandInfo; // 品牌信息
	/**
	 * Nothing links orderAmount and payedAmount. For example, 100.00 and 30.00 both store as
	 * given, and any outstanding sum must be worked out by the caller as 100.00 minus 30.00,
	 * giving 70.00.
	 */
	private BigDecimal orderAmount; // 订单金额
	private BigDecimal payedAmount; // 已付金额
	/**
	 * The status fields hold raw Integer codes, this class defines no values for them, and
	 * unboxing a null one throws NullPointerException.
	 */
	private Integer payStatus; // 支付状态
	/**
	 * Each Date field stores the caller's mutable instance, so changing that instance afterwards
	 * also changes this order.
	 */
	private Date orderTime; // 下单时间
	/**
	 * Stored as a String with no format check.
	 */
	private String mobile; // 手机号
	private Date createDate; // 创建时间
	/**
	 * The operator fields hold plain strings that this code does not link to userId.
	 */
	private String createOperator; // 创建人
	private Date updateDate; // 更新时间
	private String updateOperator; // 更新人
	private String regionName; // 区域名称
	private Integer orderStatus; // 订单状态
	private Integer shipStatus; // 发货状态
	private Integer withdrawalsStatus; // 提现状态
	/**
	 * Free-form String, and no set of allowed sources is defined here.
	 */
	private String orderFrom; // 订单来源

	public Integer getId() {
		return id;
	}

	/**
	 * setId overwrites the key without any check, so null or a repeated value is accepted.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getOuterOrderSn() {
		return outerOrderSn;
	}

	public void setOuterOrderSn(String outerOrderSn) {
		this.outerOrderSn = outerOrderSn;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getMarketId() {
		return marketId;
	}

	public void setMarketId(Integer marketId) {
		this.marketId = marketId;
	}

	public String getMarketCode() {
		return marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public Integer getShopId() {
		return shopId;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getBrandInfo() {
		return brandInfo;
	}

	public void setBrandInfo(String brandInfo) {
		this.brandInfo = brandInfo;
	}

	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	/**
	 * Stores the reference as passed, and because BigDecimal is immutable, sharing it cannot
	 * change this order's amount.
	 */
	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}

	public BigDecimal getPayedAmount() {
		return payedAmount;
	}

	public void setPayedAmount(BigDecimal payedAmount) {
		this.payedAmount = payedAmount;
	}

	public Integer getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}

	public Date getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(Date orderTime) {
		this.orderTime = orderTime;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getCreateOperator() {
		return createOperator;
	}

	public void setCreateOperator(String createOperator) {
		this.createOperator = createOperator;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public String getUpdateOperator() {
		return updateOperator;
	}

	public void setUpdateOperator(String updateOperator) {
		this.updateOperator = updateOperator;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Integer getShipStatus() {
		return shipStatus;
	}

	public void setShipStatus(Integer shipStatus) {
		this.shipStatus = shipStatus;
	}

	public Integer getWithdrawalsStatus() {
		return withdrawalsStatus;
	}

	/**
	 * Accepts any Integer, including null, and no transition rules between status values are
	 * enforced.
	 */
	public void setWithdrawalsStatus(Integer withdrawalsStatus) {
		this.withdrawalsStatus = withdrawalsStatus;
	}

	public String getOrderFrom() {
		return orderFrom;
	}

	public void setOrderFrom(String orderFrom) {
		this.orderFrom = orderFrom;
	}
}
