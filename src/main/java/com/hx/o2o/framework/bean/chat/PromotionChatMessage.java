/*
 * Carries a promotion and its shop in chat. Callers fill in the ids, then ChatBlock2 sets type 3
 * and the sender's avatar and nickname.
 */
package com.hx.o2o.framework.bean.chat;

public class PromotionChatMessage extends BaseChatMessage {
	private static final long serialVersionUID = 1L;
	private String promotionId;
	private String shopId;
	public String getPromotionId() {
		return promotionId;
	}
	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	
}
