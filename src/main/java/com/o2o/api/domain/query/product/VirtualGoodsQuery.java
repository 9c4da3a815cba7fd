/*
 * Extends the virtual goods entity with an expiry date window, paging fields and a shop name for
 * lookups; all accessors are plain, and only the paging fields have defaults.
 */
package com.o2o.api.domain.query.product;

import com.o2o.api.domain.product.ProductVirtualGoods;

import java.util.Date;

/**
 * 虚拟商品实体类查询类
 *
 */
public class VirtualGoodsQuery extends ProductVirtualGoods{
	
	private static final long serialVersionUID = 8023216238164340852L;
	
    /**
     * Both ends bound the same expiry date and are separate nullable fields; nothing here orders
     * or checks them.
     */
    private Date endBeginDate;//虚拟商品使用到期起始时间
	
	private Date endEndDate;//虚拟商品使用到期截止时间
	
	//当前页
	private Integer currentPage=1;
	
	//每页数据条数
	private Integer onePageCount=10;
	
	//数据起始行
	private Integer startIndex=0;
	
	private String shopName;//商品所属店铺名称

	public Date getEndBeginDate() {
		return endBeginDate;
	}

	public void setEndBeginDate(Date endBeginDate) {
		this.endBeginDate = endBeginDate;
	}

	public Date getEndEndDate() {
		return endEndDate;
	}

	public void setEndEndDate(Date endEndDate) {
		this.endEndDate = endEndDate;
	}

	public Integer getCurrentPage() {
		return currentPage;
	}

	public Integer getOnePageCount() {
		return onePageCount;
	}

	public Integer getStartIndex() {
		return startIndex;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public void setOnePageCount(Integer onePageCount) {
		this.onePageCount = onePageCount;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	
}
