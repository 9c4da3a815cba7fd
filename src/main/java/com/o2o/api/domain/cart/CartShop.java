package com.o2o.api.domain.cart;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购物车中的店铺
 */
public class CartShop implements Serializable {

    /**
     * Fixed serialVersionUID; keep it stable for the same reason as in CartItem.
     */
    private static final long serialVersionUID = -8140423684350582505L;
    /**
     * 购物车店铺ID
     */
    private Integer cartShopId;
    /**
     * 购物车ID
     */
    private Integer cartId;
    /**
     * 店铺ID
     */
    private Integer shopId;
    /**
     * 订单需要支付的总金额
     */
    private BigDecimal shopGrandTotal;
    /**
     * 商品总数
     */
    private Integer shopItemsQty;
    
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
     * @return the shopId
     */
    public Integer getShopId() {
        return shopId;
    }
    /**
     * @param shopId the shopId to set
     */
    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }
    /**
     * @return the shopGrandTotal
     */
    public BigDecimal getShopGrandTotal() {
        return shopGrandTotal;
    }
    /**
     * @param shopGrandTotal the shopGrandTotal to set
     */
    public void setShopGrandTotal(BigDecimal shopGrandTotal) {
        this.shopGrandTotal = shopGrandTotal;
    }
    /**
     * @return the shopItemsQty
     */
    public Integer getShopItemsQty() {
        return shopItemsQty;
    }
    /**
     * @param shopItemsQty the shopItemsQty to set
     */
    public void setShopItemsQty(Integer shopItemsQty) {
        this.shopItemsQty = shopItemsQty;
    }
    
}
