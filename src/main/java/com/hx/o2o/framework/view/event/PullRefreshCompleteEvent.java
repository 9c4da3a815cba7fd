/*
 * Task that does no background work and exists to call onRefreshComplete on the pull-to-refresh
 * view from onPostExecute, which runs on the UI thread after the task executes.
 */
package com.hx.o2o.framework.view.event;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshCompleteEvent extends AsyncTask<Void, Void, Void> {
	private PullToRefreshBase<?> mPullRefreshView;

	public PullRefreshCompleteEvent(PullToRefreshBase<?> mPullRefreshListView) {
		mPullRefreshView = mPullRefreshListView;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// A null view is tolerated, and the task then does nothing.
		if (null != mPullRefreshView) {
			mPullRefreshView.onRefreshComplete();
		}
	}
}
