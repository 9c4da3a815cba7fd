/*
 * Detail-page bundle holding the goods record as ProductGoodsInfoVo, which adds a special price,
 * and a virtual goods record that carries its own special price. It also holds a shop brief,
 * images, categories, attributes, tag ids, comment briefs and gift activities. Fields are plain
 * references; otherData alone is filled through putData. Unlike ProductGoodsAllInfoBriefVo, it
 * holds no related-goods lists.
 */
package com.o2o.api.domain.vo.goods;

import com.o2o.api.domain.shop.ShopGiftActivity;
import com.o2o.api.domain.vo.product.ProductCommentBriefVo;
import com.o2o.api.domain.vo.shop.ShopInfoBriefVo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ProductGoodsInfoDetailVo implements Serializable {

	private static final long serialVersionUID = -1270690345925374248L;
	
	/**
	 * Null until setOtherData or an accepted putData call.
	 */
	private Map<String, Object> otherData;
	//商品详情图片列表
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
	private ProductGoodsInfoVo pg;
	/**
	 * 第三方团购商品信息
	 */
	private ProductVirtualGoodsVo pvg;
	/**
	 * 商品店铺信息对象
	 */
	private ShopInfoBriefVo shopBriefInfo;

	/**
	 * 特殊群组列表
	 */
	private List<Integer> addTagList;

	/**
	 * 文章内容列表
	 */
	private List<ProductCommentBriefVo> pcbList;
	/**
	 * Stored as given; null and empty lists are not told apart or normalized here.
	 */
	private List<ShopGiftActivity> gift;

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

	public ProductGoodsInfoVo getPg() {
		return pg;
	}

	public void setPg(ProductGoodsInfoVo pg) {
		this.pg = pg;
	}

	/**
	 * Independent of pg; both can be set at once, and each carries its own specialPrice.
	 */
	public ProductVirtualGoodsVo getPvg() {
		return pvg;
	}

	public void setPvg(ProductVirtualGoodsVo pvg) {
		this.pvg = pvg;
	}

	public ShopInfoBriefVo getShopBriefInfo() {
		return shopBriefInfo;
	}

	public void setShopBriefInfo(ShopInfoBriefVo shopBriefInfo) {
		this.shopBriefInfo = shopBriefInfo;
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
	 * Follows the same rules as ProductGoodsAllInfoBriefVo.putData: a blank key or null value is
	 * ignored, the map is created lazily, and a repeated key overwrites the old value. For
	 * example, putData("a", 1) followed by putData("a", 2) leaves 2.
	 */
	public void putData(String key, Object obj) {
		if (!StringUtils.isBlank(key) && obj != null) {
			if (null == this.otherData) {
				otherData = new HashMap<String, Object>();
			}
			this.otherData.put(key, obj);
		}
	}

	public List<ShopGiftActivity> getGift() {
		return gift;
	}

	public void setGift(List<ShopGiftActivity> gift) {
		this.gift = gift;
	}
}
