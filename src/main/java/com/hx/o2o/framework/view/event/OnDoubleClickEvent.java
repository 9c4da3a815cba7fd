/*
 * Gesture listener that sends a double tap to the single abstract onDoubleClick callback. The type
 * fixed at construction picks the hook: DO_ONE fires once per double tap, and DO_TWO fires on
 * every event within the second tap.
 */
package com.hx.o2o.framework.view.event;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 扩展双击事件
 */
public abstract class OnDoubleClickEvent extends GestureDetector.SimpleOnGestureListener {
	/** 类型1 */
	public static final int DO_ONE = 1;
	/** 类型2 */
	public static final int DO_TWO = 2;

	private int mEventType;

	public OnDoubleClickEvent(int eventType) {
		mEventType = eventType;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		switch (mEventType) {

		case DO_ONE:
			return onDoubleClick();
		}
		// Any other type falls back to the default handling, which returns false.
		return super.onDoubleTap(e);
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		switch (mEventType) {

		case DO_TWO:
			return onDoubleClick();
		}
		return super.onDoubleTapEvent(e);
	}

	/**
	 * 双击事件回调
	 * 
	 * @return
	 */
	public abstract boolean onDoubleClick();
}
