/*
 * Gathers a user's identity, session and shop-permission data in one serializable object. It holds
 * the user id, name, session id, phone, employee shop link, real-name check status and comment,
 * remaining review attempts and two dates. The shopInfo and isApproved fields are marked
 * deprecated. Only certificateTime and isApproved start with values other than Java defaults.
 */
package com.o2o.api.domain.vo.user;

import com.o2o.api.domain.shop.ShopInfo;
import com.o2o.api.domain.vo.shop.EmployeeShopBriefVo;

import java.io.Serializable;
import java.util.Date;

/**
 * @name：ShopPermissionVo
 * @description：用户商家权限相关信息
 */
public class ShopPermissionVo implements Serializable {

	/**
	 * Version checked by Java serialization; changing it breaks reading instances serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 1L;
	private Integer userId; //用户id
	private String userName; //用户姓名、昵称
	private String sessionId;
	/**
	 * The field is deprecated, but getShopInfo and setShopInfo carry no deprecation mark, so using
	 * them raises no warning.
	 */
	@Deprecated
	private ShopInfo shopInfo; //店主信息
	private EmployeeShopBriefVo employeeShop; //员工信息
	private String mobilephone; //用户手机号
	/**
	 * A boxed Byte, so null means no status recorded; this class gives no meaning to specific
	 * values.
	 */
	private Byte checkStatus; //实名认证状态
	private Date certificateCreateDate;
	private String checkComment; //未通过--原因
	/**
	 * Each new instance starts at 3. It is a primitive int, so it is never null, and the setter
	 * accepts any value, including zero or negatives.
	 */
	private int certificateTime = 3; //剩余申请审核次数
	private Date createDate;
	/**
	 * Deprecated and starts at 0. Being a boxed Integer, it can still be set to null through
	 * setIsApproved.
	 */
	@Deprecated
	private Integer isApproved=0; //是否商家，0不是1是
	private String employeeCode; //员工所属部门身份
	
	public Integer getIsApproved() {
		return isApproved;
	}
	public void setIsApproved(Integer isApproved) {
		this.isApproved = isApproved;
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
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public ShopInfo getShopInfo() {
		return shopInfo;
	}
	public void setShopInfo(ShopInfo shopInfo) {
		this.shopInfo = shopInfo;
	}
	
	public EmployeeShopBriefVo getEmployeeShop() {
		return employeeShop;
	}
	public void setEmployeeShop(EmployeeShopBriefVo employeeShop) {
		this.employeeShop = employeeShop;
	}
	public String getMobilephone() {
		return mobilephone;
	}
	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
	public Byte getCheckStatus() {
		return checkStatus;
	}
	public void setCheckStatus(Byte checkStatus) {
		this.checkStatus = checkStatus;
	}
	public Date getCertificateCreateDate() {
		return certificateCreateDate;
	}
	public void setCertificateCreateDate(Date certificateCreateDate) {
		this.certificateCreateDate = certificateCreateDate;
	}
	public String getCheckComment() {
		return checkComment;
	}
	public void setCheckComment(String checkComment) {
		this.checkComment = checkComment;
	}
	public int getCertificateTime() {
		return certificateTime;
	}
	public void setCertificateTime(int certificateTime) {
		this.certificateTime = certificateTime;
	}
	public String getEmployeeCode() {
		return employeeCode;
	}
	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
