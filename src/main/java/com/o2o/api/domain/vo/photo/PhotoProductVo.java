/*
 * Holds one product as shown with a photo: goods id, image URL, name, reference price and the pX
 * and pY strings. It is serializable, so lists of it can travel inside PhotosVo.
 */
package com.o2o.api.domain.vo.photo;

import java.io.Serializable;
import java.math.BigDecimal;

public class PhotoProductVo implements Serializable {

    private static final long serialVersionUID = 4609526117330356229L;


    private Integer productGoodsId;

    private String imgUrl;

    private String pX;

    private String pY;

    private String pdtName;

    /**
     * BigDecimal keeps the price exact; compare amounts with compareTo, because equals also checks
     * scale.
     */
    private BigDecimal referencePrice;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getProductGoodsId() {
        return productGoodsId;
    }

    public void setProductGoodsId(Integer productGoodsId) {
        this.productGoodsId = productGoodsId;
    }

    /**
     * The lowercase p after get keeps the JavaBeans property name as pX; a getPX method would be
     * read by java.beans.Introspector as property PX.
     */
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

    public String getPdtName() {
        return pdtName;
    }

    public void setPdtName(String pdtName) {
        this.pdtName = pdtName;
    }

    public BigDecimal getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(BigDecimal referencePrice) {
        this.referencePrice = referencePrice;
    }

}
