package com.o2o.api.service.cart;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.cart.Cart;
import com.o2o.api.domain.cart.CartItem;
import com.o2o.api.domain.query.cart.CartItemQuery;
import com.o2o.api.domain.vo.cart.CartItemVo;
import com.o2o.api.domain.vo.cart.CartShopVo;

import java.util.List;

/**
 * Cart contract; several operations take item ids as one String, while getCartItemByIds takes an
 * Integer array.
 */
public interface CartServiceApi {

    /**
     * 加入购物车
     * @param userId
     * @param productId
     * @param skuId
     * @param quantity
     * @return
     */
    ServiceResult<Boolean> addCart(Integer userId, Integer productId, Integer skuId, Integer quantity);

    /**
     *根据用户id获取购物车商品
     * @param userId
     * @return
     */
    ServiceResult<Cart> getCartByUserId(Integer userId);



    /**
     * 根据多个商品id获取商品
     * @param cartItemIds
     * @return
     */
    ServiceResult<List<CartItem>> getCartItemByIds(Integer[] cartItemIds);

    /**
     * 根据购物车ID获取条目数
     * @param cartId
     * @return
     */
    ServiceResult<Integer> countItemsByCartId(Integer cartId);

    /**
     * 根据用户ID查询购物车里所有商品
     * @param userid
     * @return
     */
    ServiceResult<List<CartShopVo>> getCartShopVoListByUserId(Integer userid);

    /**
     * 批量移除购物车,删除已选择商品
     * @param cartItemIds
     * @return
     */
    ServiceResult<Boolean> deleteCartItem(String cartItemIds);

    /**
     * 加一减二
     *@param cartItemId
     *@param price
     * @return
     */
    ServiceResult<Boolean> doAddorMinus(String cartItemId, Integer price);

    /**
     * 通过购物车条目id,用户id获取购物车条目信息
     * @param query
     * @return
     */
    ServiceResult<List<CartItemVo>> getCartItemVoListByQuery(CartItemQuery query);

}
