/*
 * Carries a product shared in chat. ChatBlock2 builds it as message type 1 with the product's
 * name, image, reference price and goods id.
 */
package com.hx.o2o.framework.bean.chat;

/**
 * 产品消息
 * @see com.o2o.api.domain.product.ProductGoods
 */
public class ProductChatMessage extends BaseChatMessage {
	private static final long serialVersionUID = 1L;
	private String pageUrl; //关联链接
	private String price;
	/**
	 * Filled from the goods id's int value, so an id beyond the int range arrives here keeping
	 * only its low 32 bits.
	 */
	private long productGoodsId;
	/**
	 * ChatBlock2's product chat passes this through unchanged from its caller.
	 */
	private String pgType;//跳转路径类型： MO5001181402f022 menu_pgds 实体；MO5001181402f020  menu_pgs虚拟
	
	public String getPageUrl() {
		return pageUrl;
	}
	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	public long getProductGoodsId() {
		return productGoodsId;
	}
	public void setProductGoodsId(long productGoodsId) {
		this.productGoodsId = productGoodsId;
	}
	public String getPgType() {
		return pgType;
	}
	public void setPgType(String pgType) {
		this.pgType = pgType;
	}
	
	
}
