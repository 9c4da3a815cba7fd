/*
 * Holds a shop's payment account settings as strings: a public key, a private key, a seller id, an
 * md5 key and a partner id. Its base class is ParcelableBaseBean. The setters store each value as
 * given, with no format or null checks, and no field depends on another.
 */
package com.hx.o2o.framework.bean.payaccount;

import com.hx.o2o.framework.bean.ParcelableBaseBean;

public class PayAccount extends ParcelableBaseBean {

	private String aliPublicKey;
	private String shopPrivateKey;
	private String sellerId;
	private String md5Key;
	private String partnerID;
	
	public String getAliPublicKey() {
		return aliPublicKey;
	}
	public void setAliPublicKey(String aliPublicKey) {
		this.aliPublicKey = aliPublicKey;
	}
	
	public String getShopPrivateKey() {
		return shopPrivateKey;
	}
	public void setShopPrivateKey(String shopPrivateKey) {
		this.shopPrivateKey = shopPrivateKey;
	}
	
	public String getSellerId() {
		return sellerId;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getMd5Key() {
		return md5Key;
	}
	public void setMd5Key(String md5Key) {
		this.md5Key = md5Key;
	}
	public String getPartnerID() {
		return partnerID;
	}
	public void setPartnerID(String partnerID) {
		this.partnerID = partnerID;
	}
	
	
}
