/*
 * Extends the cart item entity with extra fields a cart lookup can carry: a user id, a list of
 * item ids, and three promptly-prefixed values. Every added member is a plain getter or setter
 * with no validation and no defaults.
 */
package com.o2o.api.domain.query.cart;

import com.o2o.api.domain.cart.CartItem;

import java.util.List;

/** 
 * 购物车条目表查询类
 */ 
public class CartItemQuery extends CartItem {

    private static final long serialVersionUID = 1L;
    /**
     * Boxed Integer, so it stays null until set, unlike a primitive int that would default to
     * zero.
     */
    private Integer userId;

    /**
     * The setter stores the caller's list reference without copying it, so later changes to that
     * list show through getCiList.
     */
    private List<Integer> ciList;

    private Integer promptlyPgId;

    private Integer promptlyPgType;

    private Integer promptlyCount;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public List<Integer> getCiList() {
        return ciList;
    }

    public void setCiList(List<Integer> ciList) {
        this.ciList = ciList;
    }

    public Integer getPromptlyPgId() {
        return promptlyPgId;
    }

    public void setPromptlyPgId(Integer promptlyPgId) {
        this.promptlyPgId = promptlyPgId;
    }

    public Integer getPromptlyPgType() {
        return promptlyPgType;
    }

    public void setPromptlyPgType(Integer promptlyPgType) {
        this.promptlyPgType = promptlyPgType;
    }

    public Integer getPromptlyCount() {
        return promptlyCount;
    }

    public void setPromptlyCount(Integer promptlyCount) {
        this.promptlyCount = promptlyCount;
    }
    
}
