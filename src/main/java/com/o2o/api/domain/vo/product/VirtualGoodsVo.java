/*
 * Extends ProductVirtualGoods with paging inputs, two dates named endBeginDate and endEndDate, and
 * a shop name, all plain stored values with getters and setters.
 */
package com.o2o.api.domain.vo.product;

import com.o2o.api.domain.product.ProductVirtualGoods;

import java.util.Date;

public class VirtualGoodsVo extends ProductVirtualGoods {
    private static final long serialVersionUID = 8023216238164340852L;

    private Integer currentPage = 1;

    private Integer onePageCount = 10;

    /**
     * startIndex is independent of currentPage and onePageCount, so changing the page alone leaves
     * the offset at its old value.
     */
    private Integer startIndex = 0;

    /**
     * Both dates start null and are not checked against each other; the getters return the stored
     * mutable Date objects.
     */
    private Date endBeginDate;

    private Date endEndDate;

    private String shopName; // 店铺名称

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
