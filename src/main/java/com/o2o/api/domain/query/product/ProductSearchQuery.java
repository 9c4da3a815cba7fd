/*
 * Holds product search criteria as a standalone Serializable bean rather than extending an entity.
 * The criteria cover paging, sort, keyword, shop and goods ids, sale and delete flags, three
 * category levels, price bounds, location, and shop and market status filters. Accessors are plain
 * except the three plural category getters, which build arrays on each call by splitting the
 * matching comma-separated string.
 */
package com.o2o.api.domain.query.product;

import java.io.Serializable;

public class ProductSearchQuery implements Serializable {
	private static final long serialVersionUID = 8789311299064095978L;
	/**
	 * Paging here has only currentPage and onePageCount, with no startIndex field; the defaults
	 * are page 1 of 10.
	 */
	private Integer currentPage=1;
	private Integer onePageCount=10;
	private Integer orderBy;//排序方式
	private String searchWord;//搜索关键词
	private Integer shopId;//店铺id
	private Integer productGoodsId; //排除的商品id
	/**
	 * saleStatus defaults to 1 and isDelete to 0, so an unmodified query carries these two values
	 * rather than nulls.
	 */
	private Byte saleStatus = 1; //默认搜索上架的
	private Byte isDelete = 0;
	private String firstClass;
	private String secondClass;
	private String[] firstClasses;
	private String[] secondClasses;
	private String thirdClass;
	private String[] thirdClasses;
	private Byte shopActiveState; 
	private Integer cityId;   //城市id
	
	/**
	 * Whole-number Integer bounds. Nothing here checks that minPrice does not exceed maxPrice, and
	 * either may be null.
	 */
	private Integer minPrice;  //最小值
	private Integer maxPrice;   //最大值
	
	private Byte shopStatus;  //店铺审核状态
	private Byte marketStatus;//市场审核状态
	private  Integer isCertificate; //店铺是否认证
	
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
	public Integer getOrderBy() {
		return orderBy;
	}
	public void setOrderBy(Integer orderBy) {
		this.orderBy = orderBy;
	}
	public String getSearchWord() {
		return searchWord;
	}
	public void setSearchWord(String searchWord) {
		this.searchWord = searchWord;
	}
	public Integer getShopId() {
		return shopId;
	}
	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}
	public Integer getProductGoodsId() {
		return productGoodsId;
	}
	public void setProductGoodsId(Integer productGoodsId) {
		this.productGoodsId = productGoodsId;
	}
	public Byte getSaleStatus() {
		return saleStatus;
	}
	public void setSaleStatus(Byte saleStatus) {
		this.saleStatus = saleStatus;
	}
	public Byte getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}
	public String getFirstClass() {
		return firstClass;
	}
	public void setFirstClass(String firstClass) {
		this.firstClass = firstClass;
	}
	public String getSecondClass() {
		return secondClass;
	}
	public void setSecondClass(String secondClass) {
		this.secondClass = secondClass;
	}
	//由逗号分隔的firstClass拆分得到
	public String[] getFirstClasses() {
		// Returns null when firstClass is null; otherwise it returns a fresh array on each call.
		// For example, "a,b" gives {"a","b"}, and trailing empty pieces are dropped, so "a,b,"
		// also gives two elements.
		return firstClass == null ? null : firstClass.split(",");
	}
	public void setFirstClasses(String[] firstClasses) {
		this.firstClasses = firstClasses;
	}
	public String[] getSecondClasses() {
		// Same rule for secondClass: null in gives null out, and "a,b" becomes a two-element array
		// built anew on each call.
		return secondClass == null ? null : secondClass.split(",");
	}
	public void setSecondClasses(String[] secondClasses) {
		this.secondClasses = secondClasses;
	}
	public Byte getShopActiveState() {
		return shopActiveState;
	}
	public void setShopActiveState(Byte shopActiveState) {
		this.shopActiveState = shopActiveState;
	}
	public String getThirdClass() {
		return thirdClass;
	}
	public void setThirdClass(String thirdClass) {
		this.thirdClass = thirdClass;
	}
	
	public String[] getThirdClasses() {
		// Same split for thirdClass. No whitespace is trimmed, so "a, b" yields "a" and " b".
		return thirdClass == null ? null : thirdClass.split(",");
	}
	public void setThirdClasses(String[] thirdClasses) {
		this.thirdClasses = thirdClasses;
	}
	public Integer getCityId() {
		return cityId;
	}
	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}
	public Integer getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(Integer minPrice) {
		this.minPrice = minPrice;
	}
	public Integer getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(Integer maxPrice) {
		this.maxPrice = maxPrice;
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
	/**
	 * Declared after the other accessors but is an ordinary instance field; as a String it holds
	 * text such as "1" rather than a number.
	 */
	private String isOldShop;   // 是否是老店：1是 0不是

	public String getIsOldShop() {
		return isOldShop;
	}
	public void setIsOldShop(String isOldShop) {
		this.isOldShop = isOldShop;
	}
	
}
