/*
 * Goods record extended for display with the owning shop view, extra image URLs, category and
 * product names, comment statistics and a few scalar fields. Accessors are plain; the one default
 * is pcCsvo, which is created eagerly so callers get a statistics object even when none was
 * loaded.
 */
package com.o2o.api.domain.vo.goods;

import com.o2o.api.domain.product.ProductGoods;
import com.o2o.api.domain.vo.comm.CommentStatisticsVo;
import com.o2o.api.domain.vo.shop.ShopVo;

import java.util.List;

public class ProductGoodsVo extends ProductGoods {

	private static final long serialVersionUID = -767648453892832348L;
	
	private int step;
	/**
	 * Declared together on one line; their accessors are spelled getpX/setpX and getpY/setpY,
	 * which decides the bean property names.
	 */
	private String pX;	private String pY;
	private int laud;
	
	private String productName;
	private List<String> otherImgUrl;
	//商品所属店铺信息
	private ShopVo shopInfo;
	//评论统计
	private CommentStatisticsVo pcCsvo = new CommentStatisticsVo();
	//商品分类名称
	private String categoryName;

	public List<String> getOtherImgUrl() {
		return otherImgUrl;
	}
	
	public void setOtherImgUrl(List<String> otherImgUrl) {
		this.otherImgUrl = otherImgUrl;
	}

	public ShopVo getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(ShopVo shopInfo) {
		this.shopInfo = shopInfo;
	}

	public String getpX() {
		return pX;
	}

	public void setpX(String pX) {
		this.pX = pX;
	}

	public String getpY() {
		return pY;
	}

	public void setpY(String pY) {
		this.pY = pY;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getLaud() {
		return laud;
	}

	public void setLaud(int laud) {
		this.laud = laud;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	/**
	 * Never null unless setPcCsvo was given null. The default instance's getAverageCommentScore
	 * falls back to 5 whenever its rank total or count is null or the count is not positive.
	 */
	public CommentStatisticsVo getPcCsvo() {
		return pcCsvo;
	}

	public void setPcCsvo(CommentStatisticsVo pcCsvo) {
		this.pcCsvo = pcCsvo;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
