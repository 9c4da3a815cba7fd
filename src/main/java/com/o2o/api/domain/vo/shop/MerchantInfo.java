/*
 * Carries one merchant record as plain strings: three code and name pairs (pubcb, pubgo, pubhb), a
 * contract number and a separate ContractID, booth and house codes, and a lease start and end. No
 * value is parsed or checked here, so the lease dates stay in whatever text form they were given.
 */
package com.o2o.api.domain.vo.shop;

import java.io.Serializable;

public class MerchantInfo implements Serializable {

	private static final long serialVersionUID = -2789528087011389831L;

	// 公共经营场所
	private String pubcbCode;
	private String pubcbName;

	// 公共营业组
	private String pubgoCode;
	private String pubgoName;

	private String contractNo;

	/**
	 * The field name starts with a capital letter, while its getter and setter use contractID; the
	 * setter assigns without this because its parameter differs from the field only in case.
	 */
	private String ContractID;

	private String boothCode;

	private String houseCode;

	private String pubhbCode;
	private String pubhbName;

	/**
	 * Stored as text, not Date, so ordering or comparing lease dates needs parsing by the caller.
	 */
	private String leaseStartDate;

	private String leaseEndDate;

	public String getPubcbCode() {
		return pubcbCode;
	}

	public String getPubcbName() {
		return pubcbName;
	}

	public String getPubgoCode() {
		return pubgoCode;
	}

	public String getPubgoName() {
		return pubgoName;
	}

	public String getContractNo() {
		return contractNo;
	}

	public String getBoothCode() {
		return boothCode;
	}

	public String getHouseCode() {
		return houseCode;
	}

	public String getPubhbCode() {
		return pubhbCode;
	}

	public String getPubhbName() {
		return pubhbName;
	}

	public String getLeaseStartDate() {
		return leaseStartDate;
	}

	public String getLeaseEndDate() {
		return leaseEndDate;
	}

	public void setPubcbCode(String pubcbCode) {
		this.pubcbCode = pubcbCode;
	}

	public void setPubcbName(String pubcbName) {
		this.pubcbName = pubcbName;
	}

	public void setPubgoCode(String pubgoCode) {
		this.pubgoCode = pubgoCode;
	}

	public void setPubgoName(String pubgoName) {
		this.pubgoName = pubgoName;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public void setBoothCode(String boothCode) {
		this.boothCode = boothCode;
	}

	public void setHouseCode(String houseCode) {
		this.houseCode = houseCode;
	}

	public void setPubhbCode(String pubhbCode) {
		this.pubhbCode = pubhbCode;
	}

	public void setPubhbName(String pubhbName) {
		this.pubhbName = pubhbName;
	}

	public void setLeaseStartDate(String leaseStartDate) {
		this.leaseStartDate = leaseStartDate;
	}

	public void setLeaseEndDate(String leaseEndDate) {
		this.leaseEndDate = leaseEndDate;
	}

	public String getContractID() {
		return ContractID;
	}

	public void setContractID(String contractID) {
		ContractID = contractID;
	}

}
