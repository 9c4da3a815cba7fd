/*
 * Stand-in for the pull-to-refresh wrapper of the app's CustomScrollView
 * (com.handmark.pulltorefresh.library.PullToRefreshCustomScrollView), built on the pull-to-refresh
 * library's base like its PullToRefreshScrollView. Its callers take it as a PullToRefreshBase of a
 * ScrollView; the view inside is a CustomScrollView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.hx.o2o.framework.view.CustomScrollView;

public class PullToRefreshCustomScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshCustomScrollView(Context context) {
		super(context);
	}

	public PullToRefreshCustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshCustomScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshCustomScrollView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// This stub always uses the overscroll-aware scroll view, while the library's
		// PullToRefreshScrollView falls back to a plain ScrollView below API level 9.
		ScrollView scrollView = new InternalCustomScrollView(context, attrs);
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View scrollViewChild = mRefreshableView.getChildAt(0);
		if (null != scrollViewChild) {
			return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		return false;
	}

	final class InternalCustomScrollView extends CustomScrollView {

		public InternalCustomScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
					scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
			OverscrollHelper.overScrollBy(PullToRefreshCustomScrollView.this, deltaX, scrollX, deltaY, scrollY,
					getScrollRange(), isTouchEvent);
			return returnValue;
		}

		private int getScrollRange() {
			int scrollRange = 0;
			if (getChildCount() > 0) {
				View child = getChildAt(0);
				scrollRange = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
			}
			return scrollRange;
		}
	}
}
