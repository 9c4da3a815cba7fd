/*
 * A ViewPager whose swiping can be turned on and off. Both touch hooks defer to ViewPager only
 * while enabled is true, and enabled starts false, so swiping stays off until
 * setPagingEnabled(true).
 */
package com.hx.o2o.framework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 类描述 自定义ViewPager，可禁止滑动操作<br>
 */
public class CustomViewPager extends ViewPager {

	private boolean enabled = false;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("ClickableViewAccessibility") 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			if (enabled) {
				return super.onTouchEvent(event);
			} else {
				// Declining the touch stops the pager from dragging; page changes made in code
				// through ViewPager methods are not affected.
				return false;
			}
		} catch (Exception e) {
		    // Any exception from ViewPager's touch handling is swallowed, and the event is treated
		    // as unhandled.
		    return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			if (enabled) {
				return super.onInterceptTouchEvent(event);
			} else {
				// Not intercepting leaves touches to the child page views, so they still receive
				// them while paging is off.
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	public void setPagingEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
