/*
 * Touch listener that adds a pull-down-to-refresh header to a scroll view and drives it with a
 * small state machine. The constructor measures the header, inserts it at the top of the
 * rel_content layout and hides it with a negative top padding equal to its height. onTouch acts
 * only after the view tag is set to SCROLLVIEW_TAG. Move events switch between DONE,
 * HEAD_PULL_REFRESH and HEAD_RELEASE_REFRESH according to the drag distance divided by RATIO.
 * Lifting the finger in the release state enters HEAD_REFRESHING and calls the listener, and
 * changeHeaderViewByState redraws the header after each change.
 */
package com.hx.o2o.framework.view.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.utils.DateTimeUtil;

public class PullRefreshEvent implements View.OnTouchListener {

	/** scrollView */
	public static final int SCROLLVIEW_TAG = 1;
	/** 请求刷新的view */
	private View view;
	/** 请求回调 */
	private OnRefreshListener refreshListener;
	/** 当前操作类型 */
	private int viewTag = -1;
	/** 重绘 */
	public boolean isForceScroll = false;

	public PullRefreshEvent(Context context, View view,
			OnRefreshListener refreshListener) {
		this.view = view;
		this.refreshListener = refreshListener;
		// initValue runs after view is stored because it looks up rel_content inside that view.
		initValue();
	}

	/**
	 * 获取操作类型
	 * 
	 * @return
	 */
	public int getViewTag() {
		return viewTag;
	}

	/**
	 * 设置操作类型
	 */
	public void setViewTag(int viewTag) {
		this.viewTag = viewTag;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean val = false;
		// viewTag starts at -1, so until setViewTag(SCROLLVIEW_TAG) is called, every event falls
		// through and false is returned.
		switch (viewTag) {
		case SCROLLVIEW_TAG:
			// The cast requires the listener to be attached to a ScrollView; any other view type
			// throws ClassCastException here.
			val = scrollViewRefresh((ScrollView) v, event);
			break;
		}
		return val;
	}

	// 刷新完成
	public void onRefreshComplete() {
		// Going back to DONE hides the header again through changeHeaderViewByState and shows the
		// current time, formatted as month-day hour:minute:second, as the last update.
		state = DONE;
		headLastUpdatedText.setText("「最後更新時刻："
				+ DateTimeUtil.getSysDefaultFmt("MM-dd HH:mm:ss") + "」");
		changeHeaderViewByState();
	}

	// 控制
	private static final int RATIO = 3;
	/**
	 * Turns the arrow to -180 degrees about its centre over 250 ms on entering the release state;
	 * reverseAnimation turns it back over 200 ms when the drag falls back to the pull state.
	 */
	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;

	// 用于保证startY的值在一个完整的touch事件中只被记录一次
	private boolean isRecored;

	/**
	 * Measured header height in px: the header is hidden with a top padding of minus this value,
	 * and the drag must reach this value times RATIO to arm release.
	 */
	private int headContentHeight;

	/**
	 * Y of the touch where the pull began, recorded once per gesture while isRecored is false and
	 * the view is scrolled to the top.
	 */
	private int startY;

	/**
	 * Values held in state; DONE means the header is hidden and at rest, and it is the initial
	 * state.
	 */
	private static final int HEAD_PULL_REFRESH = 1;// 下拉刷新
	private static final int HEAD_RELEASE_REFRESH = 0;// 释放刷新
	private static final int HEAD_REFRESHING = 2;// 刷新中
	private static final int DONE = 3;
	private static final int LOADING = 4;

	private int state;

	/**
	 * Set when a drag crosses into the release state, so that falling back to the pull state plays
	 * reverseAnimation once; cleared on lift-up or after that animation plays.
	 */
	private boolean isBack;

	private LinearLayout headView;
	private LinearLayout linHeader;

	private TextView headTipsText;
	private TextView headLastUpdatedText;
	private ImageView headArrowImage;

	private ProgressBar headProgressBar;

	private static final String TOP_SLIDE_NOTICE = "可下拉刷新...";
	private static final String RELEASE_NOTICE = "释放刷新...";
	private static final String LOAD_NOTICE = "数据读取中...";

	/**
	 * 下拉刷新初始化
	 */
	@SuppressLint("InflateParams")
	private void initValue() {
		// Measuring before layout gives the header its natural height; headers without layout
		// params are measured as match-parent wide.
		measureView(headView);
		headContentHeight = headView.getMeasuredHeight();
		linHeader = (LinearLayout) view.findViewById(R.id.rel_content);
		// Index 0 places the header above the existing content.
		linHeader.addView(headView, 0);
		// A negative top padding equal to the header height moves the header out of sight.
		linHeader.setPadding(0, -1 * headContentHeight, 0, 0);
		headView.invalidate();

		// arrow回弹动画
		animation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		// setFillAfter keeps the arrow at its final angle after the rotation ends, and
		// reverseAnimation does the same below.
		animation.setFillAfter(true);
		reverseAnimation = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);

		// The header starts hidden and at rest.
		state = DONE;
	}

	/**
	 * 下拉刷新
	 * 
	 * @param scrView
	 * @param event
	 * @return
	 */
	private boolean scrollViewRefresh(ScrollView scrView, MotionEvent event) {
		// Reset to false on every event handled here.
		isForceScroll = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The origin is recorded only at scroll position 0; a down event while scrolled leaves
			// isRecored false, so the move case can record the origin later once the top is
			// reached.
			if (!isRecored && view.getScrollY() == 0) {
				isRecored = true;
				startY = (int) event.getY();
			}
			break;

		case MotionEvent.ACTION_UP:
			// Lift-up leaves the header alone while it is refreshing; a drag short of the
			// threshold snaps back to DONE, and one past the threshold starts refreshing.
			if (state != HEAD_REFRESHING && state != LOADING) {
				if (state == HEAD_PULL_REFRESH) {
					state = DONE;
					changeHeaderViewByState();
				}
				if (state == HEAD_RELEASE_REFRESH) {
					state = HEAD_REFRESHING;
					changeHeaderViewByState();
					onRefresh();
				}
			}
			// Both flags are cleared so the next gesture records a fresh origin.
			isRecored = false;
			isBack = false;
			break;

		case MotionEvent.ACTION_MOVE:
			// pull down
			int tempY = (int) event.getY();
			// A drag that reaches the top partway through a gesture uses its current Y as the
			// origin.
			if (!isRecored && view.getScrollY() == 0) {
				isRecored = true;
				startY = tempY;
			}
			// The state checks run in order within one move event, so a single event can change
			// state and then update the padding. For example, from DONE with a 60 px header, a 10
			// px downward drag enters HEAD_PULL_REFRESH, and the padding block below already sets
			// -60 + 3 = -57, which shows 3 px of header.
			if (state != HEAD_REFRESHING && isRecored && state != LOADING) {
				// 推送到顶，并且未刷新状态
				if (state == HEAD_RELEASE_REFRESH) {
					// 下拉取消
					if ((((tempY - startY) / RATIO < headContentHeight) && (tempY
							- startY > 0))) {
						// Dragging back above the threshold while still below the origin returns
						// to the pull state, and isBack, set on the earlier crossing, makes the
						// arrow animate back.
						state = HEAD_PULL_REFRESH;
						changeHeaderViewByState();
					}
					// 向上滚动
					else if (tempY - startY <= 0) {
						// Dragging to or above the origin cancels the pull and hides the header.
						state = DONE;
						changeHeaderViewByState();
					}
				}
				if (state == HEAD_PULL_REFRESH) {
					// 重新刷新
					if ((tempY - startY) / RATIO >= headContentHeight) {
						// Integer division by RATIO damps the drag: with a 60 px header, release
						// is armed once the finger is 180 px below startY (180 / 3 = 60).
						state = HEAD_RELEASE_REFRESH;
						isBack = true;
						changeHeaderViewByState();
					}
					// 下拉取消
					else if (tempY - startY <= 0) {
						// Dragging back to the origin or above it while pulling cancels the pull.
						state = DONE;
						changeHeaderViewByState();
					}
				}
				// 滚动到顶
				if (state == DONE) {
					// From rest, any downward drag starts a pull.
					if (tempY - startY > 0) {
						state = HEAD_PULL_REFRESH;
						changeHeaderViewByState();
					}
				}
				// 向下滑动
				if (state == HEAD_PULL_REFRESH) {
					// The header slides in by a third of the drag: at a 150 px drag with a 60 px
					// header, the top padding is -60 + 50 = -10, so 50 px of header show.
					linHeader
							.setPadding(
									0,
									-1
											* headContentHeight
											+ (tempY - startY)
											/ RATIO, 0, 0);
				}
				// 向上滑动
				if (state == HEAD_RELEASE_REFRESH) {
					// In the release state the padding keeps following the drag and can become
					// positive: a 240 px drag gives 80 - 60 = 20 px of space above the header.
					linHeader.setPadding(0,
							(tempY - startY) / RATIO
									- headContentHeight, 0, 0);
				}
			}
			break;
		}
		// Returns false so the scroll view still receives the event and scrolls normally.
		return false;
	}

	/**
	 * 更新界面状态
	 */
	private void changeHeaderViewByState() {
		// Only redraws the views for the current state and never changes state, so callers set
		// state before calling it.
		switch (state) {
		case HEAD_RELEASE_REFRESH:
			headArrowImage.setVisibility(View.VISIBLE);
			headProgressBar.setVisibility(View.INVISIBLE);
			headTipsText.setVisibility(View.VISIBLE);
			headLastUpdatedText.setVisibility(View.VISIBLE);
			headArrowImage.clearAnimation();
			// clearAnimation drops any running rotation before the new one starts.
			headArrowImage.startAnimation(animation);
			headTipsText.setText(RELEASE_NOTICE);
			break;
		case HEAD_PULL_REFRESH:
			headProgressBar.setVisibility(View.INVISIBLE);
			headTipsText.setVisibility(View.VISIBLE);
			headLastUpdatedText.setVisibility(View.VISIBLE);
			headArrowImage.clearAnimation();
			headArrowImage.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_PULL更新而来
			if (isBack) {
				// Cleared here so the reverse rotation plays only once per crossing back.
				isBack = false;
				headArrowImage.clearAnimation();
				headArrowImage.startAnimation(reverseAnimation);
				headTipsText.setText(TOP_SLIDE_NOTICE);
			} else {
				headTipsText.setText(TOP_SLIDE_NOTICE);
			}
			break;
		case HEAD_REFRESHING:
			// Zero padding shows the whole header while refreshing.
			linHeader.setPadding(0, 0, 0, 0);
			headProgressBar.setVisibility(View.VISIBLE);
			headArrowImage.clearAnimation();
			headArrowImage.setVisibility(View.GONE);
			headTipsText.setText(LOAD_NOTICE);
			headLastUpdatedText.setVisibility(View.VISIBLE);
			break;
		case DONE:
			// Restores the negative padding that hides the header.
			linHeader.setPadding(0, -1 * headContentHeight, 0, 0);
			headProgressBar.setVisibility(View.INVISIBLE);
			headArrowImage.clearAnimation();
			headTipsText.setText(TOP_SLIDE_NOTICE);
			headLastUpdatedText.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新事件触发
	 */
	private void onRefresh() {
		// The listener runs synchronously on the touch thread, and the header returns to DONE as
		// soon as the listener returns. With no listener, the state stays HEAD_REFRESHING until
		// onRefreshComplete is called.
		if (refreshListener != null) {
			refreshListener.onRefresh();
			onRefreshComplete();
		}
	}

	/**
	 * 测量
	 * 
	 * @param child
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The parent spec of 0 is UNSPECIFIED, so a fixed width is measured exactly, while
		// match-parent or wrap-content widths are measured without a limit.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive fixed height is used exactly; otherwise the header is measured with no height
		// limit and takes its content height.
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec
					.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Called when a pull is released past the threshold.
	 */
	public interface OnRefreshListener {
		public void onRefresh();
	}
}
