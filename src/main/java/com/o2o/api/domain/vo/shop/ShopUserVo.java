/*
 * Bundles a shop user record with data gathered from elsewhere for display: the latest message and
 * chat history, an online flag, an attention flag, a page of followed products and the shop's
 * info. It computes nothing. Each field keeps its Java default (null, or 0 for the byte flag)
 * until a setter fills it.
 */
package com.o2o.api.domain.vo.shop;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.shop.ShopInfo;
import com.o2o.api.domain.shop.ShopUser;
import com.o2o.api.domain.vo.goods.ProductAttentionVo;
import com.o2o.msg.api.domain.Message;
import com.o2o.msg.api.domain.chat.ChatHistory;

/**
 * @name：ShopUserVo
 * @description： 所有与用户相关的用户信息包装成为一个对象
 */
public class ShopUserVo extends ShopUser{

	private static final long serialVersionUID = 6884068694762831148L;
	private Message message; //最后消息
	/**
	 * A boxed Boolean, so it can be null as well as true or false when online status was never
	 * filled in.
	 */
	private Boolean isOnline; //是否在线
	private ChatHistory chatHistory; //最后聊天信息
	/**
	 * A primitive byte, so an unset value reads as 0, the same as an explicit "no".
	 */
	private byte isAttention; // 1是 0否
	/**
	 * A Page wrapper rather than a plain list, so paging data travels with the products.
	 */
	private Page<ProductAttentionVo> goods; //最新关注(收藏)的商品数据
	private ShopInfo shopInfo;

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	public Boolean getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(Boolean isOnline) {
		this.isOnline = isOnline;
	}

	public ChatHistory getChatHistory() {
		return chatHistory;
	}

	public void setChatHistory(ChatHistory chatHistory) {
		this.chatHistory = chatHistory;
	}

	public byte getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(byte isAttention) {
		this.isAttention = isAttention;
	}

	public Page<ProductAttentionVo> getGoods() {
		return goods;
	}

	public void setGoods(Page<ProductAttentionVo> goods) {
		this.goods = goods;
	}

	public ShopInfo getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(ShopInfo shopInfo) {
		this.shopInfo = shopInfo;
	}
}
