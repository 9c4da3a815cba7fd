/*
 * Ends a pull-to-refresh view's refreshing state through an AsyncTask. The background step does
 * nothing, and onPostExecute, which runs on the main thread, calls onRefreshComplete on the stored
 * view.
 */
package com.hx.o2o.framework.view;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 类描述 后台任务结束后结束列表的下拉刷新状态<br>
 */
public class PullRefreshComplete extends AsyncTask<Void, Void, Void> {
	private PullToRefreshBase<?> mPullRefreshView;

	public PullRefreshComplete(PullToRefreshBase<?> mPullRefreshListView) {
		this.mPullRefreshView = mPullRefreshListView;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	/**
	 * This defers onRefreshComplete until after the task's round trip instead of running it inside
	 * the caller; as with any AsyncTask, an instance can be executed only once.
	 */
	@Override
	protected void onPostExecute(Void result) {
		mPullRefreshView.onRefreshComplete();
	}
}
