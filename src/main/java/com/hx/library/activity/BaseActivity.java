package com.hx.library.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hx.o2o.R;

/**
 * Base of every screen: the window holds the library's wrapper layout, into which the header and
 * the content layouts that the subclass names are inflated. After that the hooks run in the order
 * initValue, initWidget, initListener, initData.
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * What a screen closed above this one hands back (see ActivityManager.backToActivity); it is
	 * readable in onResume and cleared once the resume is over.
	 */
	public Bundle resumeBundle;

	private View mHeaderView;
	private View mContentView;

	/**
	 * @return the header layout, or a value below 1 for a screen without the shared header
	 */
	protected abstract int getHeaderLayoutId();

	protected abstract int getContentLayoutId();

	/**
	 * @return true when the screen reports its page views itself
	 */
	public boolean pageAnalyticFilter() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the layout and hooks run, so currentActivity already returns this
		// screen inside them.
		ActivityManager.getInstance().addActivity(this);
		// The wrapper layout must hold hxlib_header and hxlib_content as ViewGroups; the casts
		// below depend on it.
		setContentView(R.layout.activity_hxlib_base);
		LayoutInflater inflater = LayoutInflater.from(this);
		ViewGroup header = (ViewGroup) findViewById(R.id.hxlib_header);
		if (getHeaderLayoutId() > 0) {
			// Inflated with the header as parent so its layout params apply, but not attached;
			// addView attaches it once.
			mHeaderView = inflater.inflate(getHeaderLayoutId(), header, false);
			header.addView(mHeaderView);
		} else {
			header.setVisibility(View.GONE);
		}
		ViewGroup content = (ViewGroup) findViewById(R.id.hxlib_content);
		// With a content id below 1, the content area stays empty and getContentView returns null.
		if (getContentLayoutId() > 0) {
			mContentView = inflater.inflate(getContentLayoutId(), content, false);
			content.addView(mContentView);
		}
		// The hooks run after both layouts are added, so every hook can find views by id.
		initValue(savedInstanceState);
		initWidget(savedInstanceState);
		initListener(savedInstanceState);
		initData(savedInstanceState);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// onPostResume follows onResume, so a handed-back bundle is seen by exactly one resume.
		resumeBundle = null;
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy. It is also a no-op when ActivityManager already took the
		// screen off the stack.
		ActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 初始化变量
	 */
	protected void initValue(Bundle savedInstanceState) {
	}

	/**
	 * 初始化组件
	 */
	protected void initWidget(Bundle savedInstanceState) {
	}

	/**
	 * 设置监听
	 */
	protected void initListener(Bundle savedInstanceState) {
	}

	/**
	 * 加载数据
	 */
	protected void initData(Bundle savedInstanceState) {
	}

	/**
	 * @return the inflated header, or null when the screen has none
	 */
	public View getHeaderView() {
		return mHeaderView;
	}

	public View getContentView() {
		return mContentView;
	}

	/**
	 * 关闭当前界面
	 */
	public void close() {
		finish();
	}
}
