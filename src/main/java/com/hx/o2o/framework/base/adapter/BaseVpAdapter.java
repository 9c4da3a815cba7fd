package com.hx.o2o.framework.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * The list items must be Fragment objects; T is not bounded, so another type fails in getItem.
 */
public class BaseVpAdapter<T> extends FragmentStatePagerAdapter {
	/** 适配器所包含的Fragment对象 */
	public List<T> dataList;
	private Object mPrimaryItem;
	private Object mHintedItem;
	
	public BaseVpAdapter(final FragmentManager fm,final List<T> dList){
		super(fm);
		dataList = dList;
	}
	
	@Override
	public Fragment getItem(final int position) {
		Fragment fragment =  null;
		try {
			// A failed cast or an out-of-range position is caught and null is returned to the
			// pager.
			fragment = (dataList==null)?null:(Fragment)dataList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fragment;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		mPrimaryItem = object;
	}

	/**
	 * The pages load when their user-visible hint turns true, which this support library's adapter
	 * never sets: the page shown gets it, the one left loses it, once the pages are added.
	 */
	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
		if (mPrimaryItem != mHintedItem) {
			if (mHintedItem != null) {
				((Fragment) mHintedItem).setUserVisibleHint(false);
			}
			if (mPrimaryItem != null) {
				((Fragment) mPrimaryItem).setUserVisibleHint(true);
			}
			mHintedItem = mPrimaryItem;
		}
	}

	@Override
	public int getCount() {
		try {
			return (dataList!=null) ? dataList.size():0;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

}
