/*
 * Runs an empty background step so that onRefreshComplete on the given pull-to-refresh view is
 * called afterwards on the UI thread, closing its refresh indicator.
 */
package com.hx.o2o.framework.view;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class RefreshWebView extends AsyncTask<Void, Void, Void> {

    private PullToRefreshWebView mPullToRefreshWebView;

    public RefreshWebView(PullToRefreshWebView mPullToRefreshWebView) {

        super();
        this.mPullToRefreshWebView = mPullToRefreshWebView;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Call onRefreshComplete when the view has been refreshed.
        mPullToRefreshWebView.onRefreshComplete();
    }
}
