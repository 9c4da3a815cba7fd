/*
 * Bundles what a brief product page needs into one serializable object: the base goods record,
 * image URLs, category maps, attribute briefs, a shop brief, three lists of related goods, tag ids
 * and comment briefs. Each field is a plain reference set by the caller, with no copying or
 * validation. Only otherData has logic: putData creates its HashMap lazily and adds only entries
 * that pass its checks.
 */
package com.o2o.api.domain.vo.goods;

import com.o2o.api.domain.product.ProductGoods;
import com.o2o.api.domain.vo.product.ProductCommentBriefVo;
import com.o2o.api.domain.vo.shop.ShopInfoBriefVo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ProductGoodsAllInfoBriefVo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts null and stays null until setOtherData or the first accepted putData call, so readers
	 * must handle a null map.
	 */
	private Map<String, Object> otherData;
	
	//商品图片列表
	private List<String> otherImgUrl;
	
	/**
	 * 商品分类列表
	 */
	private List<Map<String, Object>> pgtList;
	
	/**
	 * 商品属性列表
	 */
	private List<ProductGoodsAttrBriefVo> pgaList;
	
	/**
	 * 商品基本信息
	 */
	private ProductGoods pg;

	/**
	 * 商品店铺信息对象
	 */
	private ShopInfoBriefVo shopBriefInfo;
	
	/**
	 * 相似商品信息
	 */
	private List<ProductGoodsBriefVo> selfPgbList;
	
	/**
	 * 同一店铺商品信息列表
	 */
	private List<ProductGoodsBriefVo> allPgbList;
	
	/**
	 * 相似商品信息列表
	 */
	private List<ProductGoodsBriefVo> similarGoodsList;

	/**
	 * 特殊群组列表
	 */
	private List<Integer> addTagList;
	
	/**
	 * 文章内容列表
	 */
	private List<ProductCommentBriefVo> pcbList;
	
	public List<String> getOtherImgUrl() {
		return otherImgUrl;
	}

	public void setOtherImgUrl(List<String> otherImgUrl) {
		this.otherImgUrl = otherImgUrl;
	}

	public List<Map<String, Object>> getPgtList() {
		return pgtList;
	}

	public void setPgtList(List<Map<String, Object>> pgtList) {
		this.pgtList = pgtList;
	}

	public List<ProductGoodsAttrBriefVo> getPgaList() {
		return pgaList;
	}

	public void setPgaList(List<ProductGoodsAttrBriefVo> pgaList) {
		this.pgaList = pgaList;
	}

	public ProductGoods getPg() {
		return pg;
	}

	public void setPg(ProductGoods pg) {
		this.pg = pg;
	}

	public ShopInfoBriefVo getShopBriefInfo() {
		return shopBriefInfo;
	}

	public void setShopBriefInfo(ShopInfoBriefVo shopBriefInfo) {
		this.shopBriefInfo = shopBriefInfo;
	}
	
	public List<ProductGoodsBriefVo> getSelfPgbList() {
		return selfPgbList;
	}

	public void setSelfPgbList(List<ProductGoodsBriefVo> selfPgbList) {
		this.selfPgbList = selfPgbList;
	}
	
	public List<ProductGoodsBriefVo> getAllPgbList() {
		return allPgbList;
	}

	public void setAllPgbList(List<ProductGoodsBriefVo> allPgbList) {
		this.allPgbList = allPgbList;
	}

	public List<Integer> getAddTagList() {
		return addTagList;
	}

	public void setAddTagList(List<Integer> addTagList) {
		this.addTagList = addTagList;
	}

	public List<ProductCommentBriefVo> getPcbList() {
		return pcbList;
	}

	public void setPcbList(List<ProductCommentBriefVo> pcbList) {
		this.pcbList = pcbList;
	}
	public Map<String, Object> getOtherData() {
		return otherData;
	}

	public void setOtherData(Map<String, Object> otherData) {
		this.otherData = otherData;
	}
	
	/**
	 * Stores obj under key only when key is not blank (null, empty or all whitespace, per
	 * StringUtils.isBlank) and obj is not null; otherwise the call silently does nothing. For
	 * example, putData(" ", x) and putData("k", null) change nothing. A repeated key replaces the
	 * earlier value, as HashMap.put does.
	 */
	public void putData(String key, Object obj) {
		if (!StringUtils.isBlank(key) && obj != null) {
			// Created on first use. If a map was supplied through setOtherData, entries go into
			// that same caller-owned map instead.
			if (null == this.otherData) {
				otherData = new HashMap<String, Object>();
			}
			this.otherData.put(key, obj);
		}
	}

	/**
	 * @return the similarGoodsList
	 */
	public List<ProductGoodsBriefVo> getSimilarGoodsList() {
		return similarGoodsList;
	}

	/**
	 * @param similarGoodsList the similarGoodsList to set
	 */
	public void setSimilarGoodsList(List<ProductGoodsBriefVo> similarGoodsList) {
		this.similarGoodsList = similarGoodsList;
	}
}
