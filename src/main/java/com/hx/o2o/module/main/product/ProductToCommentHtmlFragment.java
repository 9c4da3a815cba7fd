/*
 * Product detail page in a web view that passes the comment view to the host activity. Its cart,
 * buy-now and contact methods call JavaScript functions of the loaded page and do nothing while
 * mWeb is null.
 */
package com.hx.o2o.module.main.product;

import com.hx.o2o.module.others.web.HtmlFragment;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

/**
 * 商品详情
 */
@Instrumented
public class ProductToCommentHtmlFragment extends HtmlFragment {

	@Override
	protected void processLoadSpecialUrl(String url, String uri) {
		super.processLoadSpecialUrl(url, uri);
		// On a link to the comment view, the host, which must be a ProductActivity, switches to
		// its comment page. The web view then loads getUri() again.
		if (url.contains("productcomment/commentview.htm")) {
			ProductActivity pa = (ProductActivity) getActivity();
			pa.ChangeToCommentPage();
			WebviewInstrumentation.loadUrl(mWeb, getUri());
		}

	}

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
		if (mWeb != null) {

			 WebviewInstrumentation.loadUrl(mWeb, "javascript:callSeller()");
		}
	}
}
