/*
 * Carries one purchased goods line for commenting: order number, goods id, name, spec, type text,
 * numeric type, image URL and comment id. Values are only stored and returned.
 */
package com.o2o.api.domain.vo.order;

import java.io.Serializable;

public class OrderGoodsCommentVo implements Serializable{

	private static final long serialVersionUID = -1775388333157143514L;
	
	private String orderSn;//订单单号
	
	/**
	 * pgId and pgType are primitive ints, so an unset value reads as 0, not null.
	 */
	private int pgId;//商品ID
	
	private String goodsName;//商品名称
	
	private String goodsSpec;//商品规格
	
	private String goodsType;//商品类型
	
	private int pgType;//商品类型
	
	private String goodsImgUrl;//商品图片地址
	
	/**
	 * commentId is an Integer, so unlike the int ids it can stay null when no value is set.
	 */
	private Integer commentId;//有评论记录的话,对应的是电商评论ID

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public int getPgId() {
		return pgId;
	}

	public void setPgId(int pgId) {
		this.pgId = pgId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsSpec() {
		return goodsSpec;
	}

	public void setGoodsSpec(String goodsSpec) {
		this.goodsSpec = goodsSpec;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public int getPgType() {
		return pgType;
	}

	public void setPgType(int pgType) {
		this.pgType = pgType;
	}

	public String getGoodsImgUrl() {
		return goodsImgUrl;
	}

	public void setGoodsImgUrl(String goodsImgUrl) {
		this.goodsImgUrl = goodsImgUrl;
	}

	public Integer getCommentId() {
		return commentId;
	}

	public void setCommentId(Integer commentId) {
		this.commentId = commentId;
	}
	
	
	
}
