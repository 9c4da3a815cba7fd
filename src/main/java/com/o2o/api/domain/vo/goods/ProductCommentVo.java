/*
 * Extends a comment record with display data for the commented product: its name, shelf price,
 * image path and a nested goods view. Comment image paths are held both as a single string and as
 * a list.
 */
package com.o2o.api.domain.vo.goods;

import com.o2o.api.domain.product.ProductComment;

import java.math.BigDecimal;
import java.util.List;

/**
 * 
 * 商品评论信息封装
 */
public class ProductCommentVo extends ProductComment {

	private static final long serialVersionUID = -497448975506328403L;
	
	/**
	 * Set independently of commentUrl; nothing here derives one from the other or keeps them in
	 * step.
	 */
	private List<String> commentUrlList;
	//商品名称
	private String pdtName;
	//货架价格
	private BigDecimal referencePrice;
	//商品图片路径
	private String goodsImgUrl;
	//商品信息
	private ProductGoodsVo productGood;
	//评论图片路径
	private String commentUrl;
	

	public List<String> getCommentUrlList() {
		return commentUrlList;
	}

	public void setCommentUrlList(List<String> commentUrlList) {
		this.commentUrlList = commentUrlList;
	}

	public String getPdtName() {
		return pdtName;
	}

	public void setPdtName(String pdtName) {
		this.pdtName = pdtName;
	}

	public BigDecimal getReferencePrice() {
		return referencePrice;
	}

	public void setReferencePrice(BigDecimal referencePrice) {
		this.referencePrice = referencePrice;
	}

	public String getGoodsImgUrl() {
		return goodsImgUrl;
	}

	public void setGoodsImgUrl(String goodsImgUrl) {
		this.goodsImgUrl = goodsImgUrl;
	}

	/**
	 * Spelled without the trailing s, unlike ProductAttentionVo.getProductGoods, so mapping by
	 * property name must use productGood.
	 */
	public ProductGoodsVo getProductGood() {
		return productGood;
	}

	public void setProductGood(ProductGoodsVo productGood) {
		this.productGood = productGood;
	}

	public String getCommentUrl() {
		return commentUrl;
	}

	public void setCommentUrl(String commentUrl) {
		this.commentUrl = commentUrl;
	}
	
}
