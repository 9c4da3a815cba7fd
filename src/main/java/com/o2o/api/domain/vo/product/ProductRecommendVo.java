/*
 * Extends the ProductRecommend record with paging inputs, names for display or filtering
 * (schedule, product, shop, market, region), a MarketInfo list, a reference price, an image URL, a
 * market id, two dates and a schedule type. The paging fields start at page 1, ten per page and
 * offset 0. All other fields start null and are only stored and returned.
 */
package com.o2o.api.domain.vo.product;

import com.o2o.api.domain.market.MarketInfo;
import com.o2o.api.domain.product.ProductRecommend;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class ProductRecommendVo extends ProductRecommend {
    /**
     * 主推商品，vo 对象
     */
    private static final long serialVersionUID = 3896006581622735426L;
    private Integer currentPage = 1;

    private Integer onePageCount = 10;

    /**
     * startIndex is set on its own and never recomputed from currentPage or onePageCount, so a
     * caller changing the page must update it as well.
     */
    private Integer startIndex = 0;

    private String scheduleName;

    private String pdtName; // 产品名称(商品名称)


    private String shopName; // 店铺名称

    private String marketName;// 市场名称

    private String regionName;// 区域名称

    /**
     * The getter returns the stored list itself rather than a copy.
     */
    private List<MarketInfo> marketList; // 根据区域信息显示市场
    
    /**
     * BigDecimal keeps the amount exact; use compareTo to test for equal amounts, because equals
     * also compares scale.
     */
    private BigDecimal referencePrice; // 商品价格
    
    private String goodsImgUrl; // 图片地址url
    
    private Integer marketId;

    /**
     * Date is mutable, and getFirst and getLast return the stored objects, so changing a returned
     * Date alters this record. Nothing here checks the order of the two dates.
     */
    private Date first;// banner 主推时间 1段

    private Date last;// banner 主推时间 2段

    /**
     * A Byte allows null and -128 to 127; which values are used and what they select is decided by
     * callers.
     */
    private Byte scheduleType; // 解决时间分段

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

    public String getScheduleName() {
        return scheduleName;
    }

    public String getPdtName() {
        return pdtName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public void setPdtName(String pdtName) {
        this.pdtName = pdtName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public List<MarketInfo> getMarketList() {
        return marketList;
    }

    public void setMarketList(List<MarketInfo> marketList) {
        this.marketList = marketList;
    }

    public Integer getMarketId() {
        return marketId;
    }

    public void setMarketId(Integer marketId) {
        this.marketId = marketId;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public BigDecimal getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(BigDecimal referencePrice) {
        this.referencePrice = referencePrice;
    }

    public Date getFirst() {
        return first;
    }

    public void setFirst(Date first) {
        this.first = first;
    }

    public Date getLast() {
        return last;
    }

    public void setLast(Date last) {
        this.last = last;
    }

    public Byte getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(Byte scheduleType) {
        this.scheduleType = scheduleType;
    }
}
