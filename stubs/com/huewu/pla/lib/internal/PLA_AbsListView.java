/*
 * Stand-in for the multi-column list library's base list (com.huewu.pla.lib.internal.PLA_AbsListView),
 * built on GridView so that the pull-to-refresh library's adapter-view base can hold it.
 */
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public abstract class PLA_AbsListView extends GridView {

	/** Scroll events of the list; the states have the values of AbsListView's. */
	public interface OnScrollListener {
		int SCROLL_STATE_IDLE = 0;
		int SCROLL_STATE_TOUCH_SCROLL = 1;
		int SCROLL_STATE_FLING = 2;

		void onScrollStateChanged(PLA_AbsListView view, int scrollState);

		void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	public PLA_AbsListView(Context context) {
		super(context);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
