/*
 * Holds the details shown for one order query result: order number and time, buyer name, payment
 * type, phone, note, city, the money parts of the payment, order and shipping status, and key
 * times. It stands alone rather than extending an order record, and it only stores values. No
 * method derives one field from another, so totalPay is never checked against voucherAmount,
 * shopBonusAmount or bonusAmount.
 */
package com.o2o.api.domain.vo.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单查询详情Vo
 */
public class OrderDetailResultVo implements Serializable {

    private static final long serialVersionUID = -2999720769571955172L;

    /**
     * Every field is a reference type, so each getter returns null until its setter has been
     * called.
     */
    private String orderSn;

    private Date orderTime;

    private String useName;

    private String payType;

    private String mobilephone;

    private String postscript;

    /**
     * cityId and cityName are set separately, and nothing keeps the two in step.
     */
    private Integer cityId;

    private String cityName;

    //抵用券金额
    private BigDecimal voucherAmount;

    //商铺红利
    private BigDecimal shopBonusAmount;

    //全网红利
    private BigDecimal bonusAmount;

    //最终支付
    private BigDecimal totalPay;

    /**
     * orderStatus and shipStatus are Integer codes; this class neither defines nor checks their
     * values.
     */
    private Integer orderStatus;//订单状态

    private Integer shipStatus;//发货状态

    private Date shipTime;//发货时间

    private Date confirmTime;//确认收货时间

    private Date updateDate;//更新日期

    /**
     * cancelTime is kept as text, unlike shipTime, confirmTime and updateDate, which are Date
     * objects, so callers format it themselves before setting it.
     */
    private String cancelTime;//取消时间

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	/**
	 * Returns the stored Date itself. Date is mutable, so changing the returned object changes
	 * this one, and the same holds for the other Date getters.
	 */
	public Date getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(Date orderTime) {
		this.orderTime = orderTime;
	}

	public String getUseName() {
		return useName;
	}

	public void setUseName(String useName) {
		this.useName = useName;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getPostscript() {
		return postscript;
	}

	public void setPostscript(String postscript) {
		this.postscript = postscript;
	}

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public BigDecimal getVoucherAmount() {
		return voucherAmount;
	}

	public void setVoucherAmount(BigDecimal voucherAmount) {
		this.voucherAmount = voucherAmount;
	}

	public BigDecimal getShopBonusAmount() {
		return shopBonusAmount;
	}

	public void setShopBonusAmount(BigDecimal shopBonusAmount) {
		this.shopBonusAmount = shopBonusAmount;
	}

	public BigDecimal getBonusAmount() {
		return bonusAmount;
	}

	public void setBonusAmount(BigDecimal bonusAmount) {
		this.bonusAmount = bonusAmount;
	}

	public BigDecimal getTotalPay() {
		return totalPay;
	}

	public void setTotalPay(BigDecimal totalPay) {
		this.totalPay = totalPay;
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

	public Date getShipTime() {
		return shipTime;
	}

	public void setShipTime(Date shipTime) {
		this.shipTime = shipTime;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public String getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}
    
    


}
