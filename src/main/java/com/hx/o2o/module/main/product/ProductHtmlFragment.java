/*
 * Product detail page in a web view whose buttons call JavaScript functions of the loaded page:
 * addGoodsToCart, buyGoodsNow and callSeller. Each call is made through
 * WebviewInstrumentation.loadUrl, and nothing happens while mWeb is null.
 */
package com.hx.o2o.module.main.product;

import com.hx.o2o.module.others.web.HtmlFragment;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

/**
 * 商品详情
 */
@Instrumented
public class ProductHtmlFragment extends HtmlFragment {

    /**
     * 把商品添加到购物车
     */
    public void addGoodsToCart() {
        if (mWeb != null) {
            WebviewInstrumentation.loadUrl(mWeb, "javascript:addGoodsToCart()");
        }
    }

    /**
     * 立即购买
     */
    public void buyNow() {
        if (mWeb != null) {
            WebviewInstrumentation.loadUrl(mWeb, "javascript:buyGoodsNow()");
        }
    }

    /**
     * 联系商家
     */
    public void contactSeller() {

        if(mWeb != null){
        	WebviewInstrumentation.loadUrl(mWeb,"javascript:callSeller()");
        }
    }
}
