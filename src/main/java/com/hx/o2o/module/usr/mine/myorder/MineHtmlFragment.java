/*
 * Extends HtmlFragment so its page reloads when pulled down from the top. After super.initWidget
 * sets up mPullRefreshWeb, only pull-from-start is enabled and each pull calls reload.
 */
package com.hx.o2o.module.usr.mine.myorder;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hx.o2o.module.others.web.HtmlFragment;

public class MineHtmlFragment extends HtmlFragment {

    @Override public void initWidget() {
        super.initWidget();
        mPullRefreshWeb.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Set a listener to be invoked when the list should be refreshed.
        mPullRefreshWeb.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

            @Override public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                reload();
            }
        });
    }
}
