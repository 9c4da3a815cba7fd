package com.hx.o2o.framework.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The list items must be Fragment objects; T is not bounded, so another type fails in getItem.
 */
public class BaseVpAdapter<T> extends FragmentStatePagerAdapter {
	/** 适配器所包含的Fragment对象 */
	public List<T> dataList;
	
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
	public int getCount() {
		try {
			return (dataList!=null) ? dataList.size():0;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

}
