/*
 * Extends the ProductLimit record with paging inputs and with display or filter data: schedule
 * name and type, product, brand, barcode, shop, market and region names, a MarketInfo list, a
 * reference price, an image URL, a market id and a quantity. Only the three paging fields start
 * with values; every other field is null until set, and all are simply stored and returned.
 */
package com.o2o.api.domain.vo.product;

import com.o2o.api.domain.market.MarketInfo;
import com.o2o.api.domain.product.ProductLimit;

import java.math.BigDecimal;
import java.util.List;

public class ProductLimitVo extends ProductLimit {
    /**
     * 限时购
     */
    private static final long serialVersionUID = 8023216238164340852L;

    /**
     * Together these defaults describe the first page of ten items, starting at offset 0.
     */
    private Integer currentPage = 1;

    private Integer onePageCount = 10;

    /**
     * Not derived from currentPage and onePageCount. Each setter changes only its own field, so a
     * caller moving to another page must also set startIndex, or the offset keeps its old value.
     */
    private Integer startIndex = 0;

    private String scheduleName;

    /**
     * A Byte, so null, negative values and anything up to 127 are possible; the meaning of each
     * value is decided outside this class.
     */
    private Byte scheduleType; // 解决时间分段

    private String pdtName; // 产品名称(商品名称)

    private String brandName; // 品牌

    private String pdtCode;// 条形码

    private String shopName; // 店铺名称

    private String marketName;// 市场名称

    private String regionName;// 区域名称

    /**
     * Stores the list reference as given, and the getter returns that same list, so edits made
     * through it change this object.
     */
    private List<MarketInfo> marketList; // 根据区域信息显示市场
    
    /**
     * BigDecimal keeps the price exact; compare with compareTo, because equals also weighs scale,
     * so 1.0 and 1.00 are not equal.
     */
    private BigDecimal referencePrice; // 商品价格
    
    private String goodsImgUrl; // 图片地址url
    
    private Integer marketId;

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

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getPdtCode() {
        return pdtCode;
    }

    public void setPdtCode(String pdtCode) {
        this.pdtCode = pdtCode;
    }

    public Integer getQtyCnt() {
        return qtyCnt;
    }

    public void setQtyCnt(Integer qtyCnt) {
        this.qtyCnt = qtyCnt;
    }

    /**
     * Declared after its accessors, which Java allows; like the other fields, it starts null.
     */
    private Integer qtyCnt;

    public Byte getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(Byte scheduleType) {
        this.scheduleType = scheduleType;
    }
}
