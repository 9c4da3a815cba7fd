/*
 * Stand-in for the pull-to-refresh wrapper of the multi-column list
 * (com.handmark.pulltorefresh.library.PullToRefreshMultiColumnListView), built on the
 * pull-to-refresh library's adapter-view base like its PullToRefreshGridView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;

public class PullToRefreshMultiColumnListView extends PullToRefreshAdapterViewBase<MultiColumnListView> {

	public PullToRefreshMultiColumnListView(Context context) {
		super(context);
	}

	public PullToRefreshMultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshMultiColumnListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshMultiColumnListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	/** Passes the list's scroll events on to a listener of the multi-column list's kind. */
	public final void setOnScrollListener(final PLA_AbsListView.OnScrollListener listener) {
		setOnScrollListener(listener == null ? null : new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listener.onScrollStateChanged((PLA_AbsListView) view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				listener.onScroll((PLA_AbsListView) view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	@Override
	protected MultiColumnListView createRefreshableView(Context context, AttributeSet attrs) {
		// The library's PullToRefreshGridView gives its grid an id and uses the overscroll-aware
		// kind only from API level 9. Here the inner list gets no id and is always
		// overscroll-aware.
		return new InternalMultiColumnListView(context, attrs);
	}

	final class InternalMultiColumnListView extends MultiColumnListView implements EmptyViewMethodAccessor {

		public InternalMultiColumnListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshMultiColumnListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
					scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
			OverscrollHelper.overScrollBy(PullToRefreshMultiColumnListView.this, deltaX, scrollX, deltaY, scrollY,
					isTouchEvent);
			return returnValue;
		}
	}
}
