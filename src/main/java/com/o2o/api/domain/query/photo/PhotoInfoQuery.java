/*
 * Extends the photo entity with filters for photo listing: owner and album names, paging, comment
 * counting, sort choice, shop and market states, a creation date window, location ids, a market
 * list and a display flag. All added members are plain accessors. Only currentPage, onePageCount,
 * startIndex and showStatus have initial values; the rest start null.
 */
package com.o2o.api.domain.query.photo;

import com.o2o.api.domain.market.MarketInfo;
import com.o2o.api.domain.photo.PhotoInfo;

import java.util.Date;
import java.util.List;

/**
 * 图片管理信息查询类
 *
 */
public class PhotoInfoQuery extends PhotoInfo {

	private static final long serialVersionUID = -7773988320742686194L;
	private String objectName;
	private String albumName;
	//当前页
	private Integer currentPage=1;
	
	//每页数据条数
	private Integer onePageCount=10;
	
	//数据起始行
	private Integer startIndex=0;
	
    //是否查询评论数量
	private Integer needComment;
	
	//排序字段类型
	private String sortColumnType;

	//图片所属店铺激活状态
	private Byte shopActiveState;
	
	/**
	 * Which of the two it refers to is not recorded in this class; it holds only the number.
	 */
	private Integer sortTypeId; //店铺/市场ID
	
	private Integer marketId;//市场ID，查询图片所属市场相册
	
	/**
	 * The two window ends are independent Date fields. Nothing here checks that the start precedes
	 * the end, and either may be left null.
	 */
	private Date startCreateDate;//查询图片创建时间起始
	
	private Date endCreateDate;//查询图片创建时间结束
	
	private Integer isFormSearch;//是否页面查询   1、是 0、否
	
	private Integer cityId;	//城市id
	/**
	 * setMarketList stores the caller's list reference, so later changes to that list show through
	 * getMarketList.
	 */
	private List<MarketInfo> marketList;//市场列表
	
	private Integer provinceId;//省份id
	private Byte shopStatus;   //店铺审核状态
	private Byte marketStatus;//市场审核状态
	/**
	 * Typed Integer while shopStatus and marketStatus are Byte, so callers pass it as an int such
	 * as 0, 1 or 2.
	 */
	private Integer isCertificate;//图片所属店铺是否认证, 2：未填写资质，1：已认证，0：未认证，
    /**
     * A String, not a number, so it holds text such as "1" rather than the integer 1.
     */
    private String isOldShop;   // 是否是老店：1是 0不是
    
    //为0 不展示，为1 展示 默认展示
    private Byte showStatus = 1;
    
    public Byte getShowStatus() {
		return showStatus;
	}

	public void setShowStatus(Byte showStatus) {
		this.showStatus = showStatus;
	}
	
	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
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

	public Integer getNeedComment() {
		return needComment;
	}

	public void setNeedComment(Integer needComment) {
		this.needComment = needComment;
	}

	public String getSortColumnType() {
		return sortColumnType;
	}

	public void setSortColumnType(String sortColumnType) {
		this.sortColumnType = sortColumnType;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public Byte getShopActiveState() {
		return shopActiveState;
	}

	public void setShopActiveState(Byte shopActiveState) {
		this.shopActiveState = shopActiveState;
	}

	public Integer getSortTypeId() {
		return sortTypeId;
	}

	public void setSortTypeId(Integer sortTypeId) {
		this.sortTypeId = sortTypeId;
	}

	public Integer getMarketId() {
		return marketId;
	}

	public void setMarketId(Integer marketId) {
		this.marketId = marketId;
	}

	public Date getStartCreateDate() {
		return startCreateDate;
	}

	public void setStartCreateDate(Date startCreateDate) {
		this.startCreateDate = startCreateDate;
	}

	public Date getEndCreateDate() {
		return endCreateDate;
	}

	public void setEndCreateDate(Date endCreateDate) {
		this.endCreateDate = endCreateDate;
	}

	public Integer getIsFormSearch() {
		return isFormSearch;
	}

	public void setIsFormSearch(Integer isFormSearch) {
		this.isFormSearch = isFormSearch;
	}

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public List<MarketInfo> getMarketList() {
		return marketList;
	}

	public void setMarketList(List<MarketInfo> marketList) {
		this.marketList = marketList;
	}

	public Integer getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
	}

	public Byte getShopStatus() {
		return shopStatus;
	}

	public void setShopStatus(Byte shopStatus) {
		this.shopStatus = shopStatus;
	}

	public Byte getMarketStatus() {
		return marketStatus;
	}

	public void setMarketStatus(Byte marketStatus) {
		this.marketStatus = marketStatus;
	}

	public Integer getIsCertificate() {
		return isCertificate;
	}

	public void setIsCertificate(Integer isCertificate) {
		this.isCertificate = isCertificate;
	}

	public String getIsOldShop() {
		return isOldShop;
	}

	public void setIsOldShop(String isOldShop) {
		this.isOldShop = isOldShop;
	}
	
}
