/*
 * Extends the product review entity with paging, a ban filter and a goods deletion flag; accessors
 * are plain, and defaults come only from field initializers.
 */
package com.o2o.api.domain.query.product;

import com.o2o.api.domain.product.ProductComment;

/**
 * 商品评价表查询类
 *
 */
public class ProductCommentQuery extends ProductComment {

	private static final long serialVersionUID = 400972787545626548L;

	//当前页
	private Integer currentPage=1;
	
	//每页数据条数
	private Integer onePageCount=10;
	
	//数据起始行
	private Integer startIndex=0;
	
	//是否排除禁用 0 未禁用 1 已禁用 2 全部
	private Integer exceptIsBan=2;
	
	//商品表中是否被删除
	private Integer goodIsDelete;
	
	public Integer getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public Integer getOnePageCount() {
		return onePageCount;
	}

	public void setOnePageCount(Integer onePageCount) {
		this.onePageCount = onePageCount;
	}

	public Integer getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	public Integer getExceptIsBan() {
		return exceptIsBan;
	}

	public void setExceptIsBan(Integer exceptIsBan) {
		this.exceptIsBan = exceptIsBan;
	}

	public Integer getGoodIsDelete() {
		return goodIsDelete;
	}

	public void setGoodIsDelete(Integer goodIsDelete) {
		this.goodIsDelete = goodIsDelete;
	}
}
