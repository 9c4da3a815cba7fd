package com.hx.library.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hx.o2o.R;

/**
 * Base of every fragment: its view is the library's wrapper layout holding the header and content
 * layouts that the subclass names. The hooks run in onCreateView in the order initValue,
 * initWidget, initListener, initData.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * The hosting activity, set when the fragment is attached.
	 */
	public Context context;

	/**
	 * The fragment's whole view (wrapper, header and content).
	 */
	protected View mRootView;

	/**
	 * The inflater the fragment's view was made with.
	 */
	protected LayoutInflater inflater;

	protected abstract int getContentLayoutId();

	/**
	 * @return the header layout, or a value below 1 (the default) for none
	 */
	protected int getHeaderLayoutId() {
		// -1 makes onCreateView hide the header area.
		return -1;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Null until the fragment is attached.
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so that the hooks and subclasses can inflate further views later.
		this.inflater = inflater;
		mRootView = inflater.inflate(R.layout.fragment_hxlib_base, container, false);
		ViewGroup header = (ViewGroup) mRootView.findViewById(R.id.hxlib_header);
		if (getHeaderLayoutId() > 0) {
			// Inflated against the header for its layout params, then attached by addView.
			header.addView(inflater.inflate(getHeaderLayoutId(), header, false));
		} else {
			header.setVisibility(View.GONE);
		}
		// The content area is looked up only when a content layout is given; otherwise it stays
		// empty.
		if (getContentLayoutId() > 0) {
			ViewGroup content = (ViewGroup) mRootView.findViewById(R.id.hxlib_content);
			content.addView(inflater.inflate(getContentLayoutId(), content, false));
		}
		// The hooks run inside onCreateView, where getView() is still null; use mRootView instead.
		initValue(savedInstanceState);
		initWidget(savedInstanceState);
		initListener(savedInstanceState);
		initData(savedInstanceState);
		return mRootView;
	}

	protected void initValue(Bundle savedInstanceState) {
	}

	protected void initWidget(Bundle savedInstanceState) {
	}

	protected void initListener(Bundle savedInstanceState) {
	}

	protected void initData(Bundle savedInstanceState) {
	}
}
