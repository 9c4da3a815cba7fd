/*
 * Extends a cart shop record with the shop's name, status and promotion state, its cart items, the
 * bonuses and coupons on offer, and an amount still to spend. Items can be set as a whole list or
 * appended one at a time, and the list is created on the first append.
 */
package com.o2o.api.domain.vo.cart;

import com.o2o.api.domain.cart.CartShop;
import com.o2o.api.domain.vo.bonus.UserBonusVo;
import com.o2o.api.domain.vo.user.UserCouponVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车店铺vo
 */
public class CartShopVo extends CartShop{

	private static final long serialVersionUID = 1L;

	private String shopName; // 店铺名称
	private Byte shopStatus; // 店铺状态（1:正常 2:关闭）
	private Byte activeState; // 活动状态(0:未生效 1:已生效 2:营销关闭)
	private List<CartItemVo> cilist;
    
	private List<UserBonusVo> ublist;  //红包集合
	private List<UserCouponVo> uclist;  //优惠券集合
	

	/**
	 * Stored as given; this class does not compute it from the items' prices.
	 */
	private BigDecimal unGetBonusAmount;// 还需购买金额
	public String getShopName() {
		return shopName;
	}


	public void setShopName(String shopName) {
		this.shopName = shopName;
	}




	public BigDecimal getUnGetBonusAmount() {
		return unGetBonusAmount;
	}

	public void setUnGetBonusAmount(BigDecimal unGetBonusAmount) {
		this.unGetBonusAmount = unGetBonusAmount;
	}

	public Byte getActiveState() {
		return activeState;
	}


	public void setActiveState(Byte activeState) {
		this.activeState = activeState;
	}


	public List<CartItemVo> getCilist() {
		return cilist;
	}


	public void setCilist(List<CartItemVo> cilist) {
		this.cilist = cilist;
	}

	/**
	 * Appends to whatever list is held, so a list passed to setCilist is changed in place, and an
	 * unmodifiable one would throw on add.
	 */
	public void addCartItemVo(CartItemVo civo) {
		if (cilist==null) {
			cilist=new ArrayList<CartItemVo>();
		}
		cilist.add(civo);
	}


	public List<UserBonusVo> getUblist() {
		return ublist;
	}


	public void setUblist(List<UserBonusVo> ublist) {
		this.ublist = ublist;
	}


	public List<UserCouponVo> getUclist() {
		return uclist;
	}


	public void setUclist(List<UserCouponVo> uclist) {
		this.uclist = uclist;
	}

	public Byte getShopStatus() {
		return shopStatus;
	}


	public void setShopStatus(Byte shopStatus) {
		this.shopStatus = shopStatus;
	}


}
