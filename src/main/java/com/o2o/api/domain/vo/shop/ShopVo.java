/*
 * Extends shop info with display data from other sources: the market, a rank for ordering, comment
 * statistics, area name and description, and several counts. Nothing is computed here. The counts
 * and the rank stay null until set, so callers must treat null as "not loaded" rather than zero.
 */
package com.o2o.api.domain.vo.shop;

import com.o2o.api.domain.market.MarketInfo;
import com.o2o.api.domain.shop.ShopInfo;
import com.o2o.api.domain.vo.comm.CommentStatisticsVo;

/**
 * @name：ShopVo
 * @description：商家信息
 */
public class ShopVo extends ShopInfo {

	/**
	 * Fixed serialization version for this class; keep it unchanged while its serialized form
	 * stays compatible.
	 */
	private static final long serialVersionUID = -5972727758554106394L;
	private MarketInfo marketInfo; // 市场信息
	/**
	 * A boxed Integer that is null when no rank was assigned, so any sorting on it must handle
	 * null.
	 */
	private Integer shopRank; // 排序字段
	/**
	 * Created eagerly, unlike the other fields, so getSiCsvo returns a non-null object unless
	 * setSiCsvo was given null.
	 */
	private CommentStatisticsVo siCsvo = new CommentStatisticsVo(); // 商家评论数据
	private String areaName;
	private String areaDesc;
	/**
	 * This and the three counts below are boxed Integers that start as null, not zero.
	 */
	private Integer goodsNum; // 进货单个数
	private Integer picsNum; // 欣赏通个数
	private Integer linkedPicNum; // 欣赏通中图片个数
	private Integer giftNum;  //礼包个数

	public MarketInfo getMarketInfo() {
		return marketInfo;
	}

	public void setMarketInfo(MarketInfo marketInfo) {
		this.marketInfo = marketInfo;
	}

	public Integer getShopRank() {
		return shopRank;
	}

	public void setShopRank(Integer shopRank) {
		this.shopRank = shopRank;
	}

	public CommentStatisticsVo getSiCsvo() {
		return siCsvo;
	}

	public void setSiCsvo(CommentStatisticsVo siCsvo) {
		this.siCsvo = siCsvo;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaDesc() {
		return areaDesc;
	}

	public void setAreaDesc(String areaDesc) {
		this.areaDesc = areaDesc;
	}

	public Integer getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(Integer goodsNum) {
		this.goodsNum = goodsNum;
	}

	public Integer getPicsNum() {
		return picsNum;
	}

	public void setPicsNum(Integer picsNum) {
		this.picsNum = picsNum;
	}

	public Integer getLinkedPicNum() {
		return linkedPicNum;
	}

	public void setLinkedPicNum(Integer linkedPicNum) {
		this.linkedPicNum = linkedPicNum;
	}

	public Integer getGiftNum() {
		return giftNum;
	}

	public void setGiftNum(Integer giftNum) {
		this.giftNum = giftNum;
	}

}
