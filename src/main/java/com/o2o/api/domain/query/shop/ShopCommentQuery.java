/*
 * Carries the filters and paging values for a comment lookup on top of every field of the comment
 * view object it extends, so one instance is both the match pattern and the page request. Paging
 * defaults to page 1, 10 rows and offset 0. Nothing here keeps startIndex in step with the other
 * two, so a caller that changes the page must set the offset itself.
 */
package com.o2o.api.domain.query.shop;

import com.o2o.api.domain.vo.shop.ShopCommentWithBLOBsVo;

import java.util.Date;

public class ShopCommentQuery extends ShopCommentWithBLOBsVo {    
	
	
	private static final long serialVersionUID = -3649545160845348697L;
	
	private Integer currentPage = 1;
	private Integer onePageCount = 10;
	/**
	 * Set on its own rather than computed from currentPage and onePageCount, so it keeps its old
	 * value when the page changes.
	 */
	private Integer startIndex = 0;
	
	//排序规则
    private Integer rankType;

    //扫描该条评论去的时间
    private Date scanShopcommentTime;
    
    private Integer noIsBan;
    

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


	public Integer getRankType() {
		return rankType;
	}

	public void setRankType(Integer rankType) {
		this.rankType = rankType;
	}

	public Date getScanShopcommentTime() {
		return scanShopcommentTime;
	}

	public void setScanShopcommentTime(Date scanShopcommentTime) {
		this.scanShopcommentTime = scanShopcommentTime;
	}

	public Integer getNoIsBan() {
		return noIsBan;
	}

	public void setNoIsBan(Integer noIsBan) {
		this.noIsBan = noIsBan;
	}


}
