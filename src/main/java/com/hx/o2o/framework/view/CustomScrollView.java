/*
 * A ScrollView with at most one listener, which gets the same four values the framework passes to
 * onScrollChanged.
 */
package com.hx.o2o.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 类描述 可监听滚动位置的ScrollView<br>
 * Reports every change of its scroll position to the listener set with setOnScrollchangedListener.
 */
public class CustomScrollView extends ScrollView {

	/** 滚动监听 **/
	private OnScrollChangedListener mOnScrollChangedListener;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Replaces any earlier listener. Passing null stops the reports.
	 */
	public void setOnScrollchangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		// The ScrollView's own handling runs before the listener hears of the change.
		super.onScrollChanged(x, y, oldX, oldY);
		if (mOnScrollChangedListener != null) {
			// x and y are the new scroll offsets and oldX and oldY the previous ones, in pixels.
			mOnScrollChangedListener.onScrollChanged(x, y, oldX, oldY);
		}
	}

	public interface OnScrollChangedListener {

		void onScrollChanged(int x, int y, int oldX, int oldY);
	}
}
