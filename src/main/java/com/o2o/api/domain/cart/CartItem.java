package com.o2o.api.domain.cart;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 购物项
 * </p>
 */
public class CartItem  implements Serializable{
    
    /**
     * Fixed serialVersionUID; keep it unchanged, or serialized cart items already stored will no
     * longer load.
     */
    private static final long serialVersionUID = -5608649593124959884L;

    /**
     * Cart line item. It links to its cart through cartId and to its shop group through
     * cartShopId.
     */
    private Integer cartItemId;
    /**
     * 购物车ID
     */
    private Integer cartId;
    /**
     * 购物车店铺ID
     */
    private Integer cartShopId;
    /**
     * 商品信息ID
     */
    private Integer pgId;
    /**
     * 商品信息类型 :1、普通商品;2、商品组合;3、商品特惠;4、商品列表;5、商品选换;
     */
    private Byte pgType;
    /**
     * 购买数量
     */
    private Integer qty;
    /**
     * 售价
     */
    private BigDecimal salePrice;
    /**
     * 原价
     */
    private BigDecimal referencePrice;
    /**
     * 定金
     */
    private BigDecimal deposit;
    /**
     * 购买方式 0 全款 1 定金
     */
    private Byte buyType;;
    /**
     * 时间
     */
    private Date updateDatetime;
    /**
     * @return the cartItemId
     */
    public Integer getCartItemId() {
        return cartItemId;
    }
    /**
     * @param cartItemId the cartItemId to set
     */
    public void setCartItemId(Integer cartItemId) {
        this.cartItemId = cartItemId;
    }
    /**
     * @return the cartId
     */
    public Integer getCartId() {
        return cartId;
    }
    /**
     * @param cartId the cartId to set
     */
    public void setCartId(Integer cartId) {
        this.cartId = cartId;
    }
    /**
     * @return the cartShopId
     */
    public Integer getCartShopId() {
        return cartShopId;
    }
    /**
     * @param cartShopId the cartShopId to set
     */
    public void setCartShopId(Integer cartShopId) {
        this.cartShopId = cartShopId;
    }
    /**
     * @return the pgId
     */
    public Integer getPgId() {
        return pgId;
    }
    /**
     * @param pgId the pgId to set
     */
    public void setPgId(Integer pgId) {
        this.pgId = pgId;
    }
    /**
     * @return the pgType
     */
    public Byte getPgType() {
        return pgType;
    }
    /**
     * @param pgType the pgType to set
     */
    public void setPgType(Byte pgType) {
        this.pgType = pgType;
    }
    /**
     * @return the qty
     */
    public Integer getQty() {
        return qty;
    }
    /**
     * @param qty the qty to set
     */
    public void setQty(Integer qty) {
        this.qty = qty;
    }
    /**
     * @return the salePrice
     */
    public BigDecimal getSalePrice() {
        return salePrice;
    }
    /**
     * @param salePrice the salePrice to set
     */
    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }
    /**
     * @return the referencePrice
     */
    public BigDecimal getReferencePrice() {
        return referencePrice;
    }
    /**
     * @param referencePrice the referencePrice to set
     */
    public void setReferencePrice(BigDecimal referencePrice) {
        this.referencePrice = referencePrice;
    }
    /**
     * @return the deposit
     */
    public BigDecimal getDeposit() {
        return deposit;
    }
    /**
     * @param deposit the deposit to set
     */
    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }
    /**
     * @return the buyType
     */
    public Byte getBuyType() {
        return buyType;
    }
    /**
     * @param buyType the buyType to set
     */
    public void setBuyType(Byte buyType) {
        this.buyType = buyType;
    }
    /**
     * @return the updateDatetime
     */
    public Date getUpdateDatetime() {
        return updateDatetime;
    }
    /**
     * @param updateDatetime the updateDatetime to set
     */
    public void setUpdateDatetime(Date updateDatetime) {
        this.updateDatetime = updateDatetime;
    }
    
    
}
