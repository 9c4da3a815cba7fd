/*
 * Extends a user's bonus with details of its lot, such as name, source, logo, validity dates,
 * instructions, minimum spend, code and amount. It also carries the owning shop, the receive and
 * use dates, and a platform usage state. Members only store and return values, with no checks or
 * conversions.
 */
package com.o2o.api.domain.vo.bonus;

import com.o2o.api.domain.bonus.UserBonus;

import java.math.BigDecimal;
import java.util.Date;

public class UserBonusVo extends UserBonus {

	private static final long serialVersionUID = -1072861154797042200L;
	private String lotFrom; // 来源
	private String lotName; // 名称
	private String logoImgUrl; // 图片地址
	private Date beginDate; // 开始时间
	private Date endDate; // 结束时间
	private String instructions; // 使用说明
	/**
	 * BigDecimal keeps money values as exact decimals; compare them with compareTo, since equals
	 * also weighs scale, so 1.0 and 1.00 are not equal.
	 */
	private BigDecimal useCondition; // 使用条件
	private Integer shopId; // 商户id
	/**
	 * As a Byte it holds only -128 to 127, so an issue count above 127 cannot be stored here.
	 */
	private Byte sendLimit; // 发放数量(0:无限 大于0:发放数)
	private String lotCode; // 活动业务代码
	private String shopName; // 商户名称
	private BigDecimal amount; // 红包金额
	private Date endReceiveDate; // 领取时间
	/**
	 * Set on its own; nothing here derives it from endDate or endUsedDate, so callers must keep
	 * the state and those dates in step.
	 */
	private Integer blonsUseState; // 平台运营红包使用状态(1:未使用 2:已使用 3:已过期)
	private Date endUsedDate; // 使用时间
    private String uName;   //红包编号
    private Integer lotScope;
    
    public Integer getLotScope() {
		return lotScope;
	}
    
	public void setLotScope(Integer lotScope) {
		this.lotScope = lotScope;
	}
	
	/**
	 * The getuName/setuName pair makes bean tools see the property as uName; renaming an accessor
	 * changes that property name.
	 */
	public String getuName() {
		return uName;
	}
	public void setuName(String uName) {
		this.uName = uName;
	}
	
	public String getLotName() {
		return lotName;
	}

	public void setLotName(String lotName) {
		this.lotName = lotName;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public BigDecimal getUseCondition() {
		return useCondition;
	}

	public void setUseCondition(BigDecimal useCondition) {
		this.useCondition = useCondition;
	}

	public String getLogoImgUrl() {
		return logoImgUrl;
	}

	public void setLogoImgUrl(String logoImgUrl) {
		this.logoImgUrl = logoImgUrl;
	}

	public String getLotFrom() {
		return lotFrom;
	}

	public void setLotFrom(String lotFrom) {
		this.lotFrom = lotFrom;
	}

	public Integer getShopId() {
		return shopId;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public Byte getSendLimit() {
		return sendLimit;
	}

	public void setSendLimit(Byte sendLimit) {
		this.sendLimit = sendLimit;
	}

	public String getLotCode() {
		return lotCode;
	}

	public void setLotCode(String lotCode) {
		this.lotCode = lotCode;
	}

	public Integer getBlonsUseState() {
		return blonsUseState;
	}

	public void setBlonsUseState(Integer blonsUseState) {
		this.blonsUseState = blonsUseState;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	
	public BigDecimal getAmount() {
		return amount;
	}
	
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Date getEndReceiveDate() {
		return endReceiveDate;
	}

	public void setEndReceiveDate(Date endReceiveDate) {
		this.endReceiveDate = endReceiveDate;
	}

	public Date getEndUsedDate() {
		return endUsedDate;
	}

	public void setEndUsedDate(Date endUsedDate) {
		this.endUsedDate = endUsedDate;
	}
}
