package com.hx.o2o.framework.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * After a list has been (re)filled: ends its refresh state and scrolls to its last row, where the
 * newest chat message is. Both run on the main thread after the current message.
 */
public class PullRefreshListView {

	private PullToRefreshListView mListView;

	public PullRefreshListView(PullToRefreshListView listView) {
		this.mListView = listView;
	}

	public void execute(Void... params) {
		// Posting waits for the current message to finish, so a newly set adapter count is in
		// place; this can be called from any thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mListView.onRefreshComplete();
				ListView list = mListView.getRefreshableView();
				// With no adapter or no rows, only the refresh state ends.
				if (list.getAdapter() != null && list.getAdapter().getCount() > 0) {
					list.setSelection(list.getAdapter().getCount() - 1);
				}
			}
		});
	}
}
