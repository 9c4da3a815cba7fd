/*
 * Paged counterpart of the list adapter: its items come from a Page's list, and the page's
 * current-page number and record count are exposed as 0 when null or on error. setPage replaces
 * the data for a page numbered below 2 and otherwise appends the new items, so repeated loads
 * build up. clearPage resets only the page number. updateHeight sizes the container to fit every
 * row and also sets its margins.
 */
package com.hx.o2o.framework.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.o2o.api.domain.basic.Page;

/**
 * 类说明: ListView的Adapter基类
 */
public abstract class BaseLvPageAdapter<T> extends BaseAdapter {
	/**子类的上下文对象 */
	public Context context;
    /**子类的数据对象 */
    public Page<T> dataList;
    /** 子类对象容器视图*/
    public View view;
    /** 首页 item 个数*/
    public int visibleCount;
    /** 首页 第一个 item 的id*/
    public int startItem;
    /** 子类对象的布局器*/
    public LayoutInflater inflater;
    
    public boolean isScroll;
    
    /** 公共-初始化 */
    public BaseLvPageAdapter(final Context c,final Page<T> dList,final View v) {
    	context = c;
    	dataList = dList;
    	view = v;
    	inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	isScroll = false;
    }
	
    @Override
	public int getCount() {
		try {
			// A Page whose list is null throws here, and the error is caught and reported as 0
			// items.
			if(dataList!=null)
				return dataList.getList().size();
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public Object getItem(final int position) {
		try {
			if(dataList!=null)
				return dataList.getList().get(position);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(final int position) {
		try {
			if(dataList!=null)
				return position;
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public int getCurrentPage(){
		try {
			int result = 0;
			if(dataList!=null)
				result =  dataList.getCurrentPage();
			return result;
		} catch (Exception e) {
			return 0;
		}
	}
	/**
	 * 获取总记录
	 */
	public int getCountRecord(){
		try {
			int result = 0;
			if(dataList!=null)
				result =  dataList.getCountRecord();
			return result;
		} catch (Exception e) {
			return 0;
		}
	}
	
	/** 重置-适配器 */
	public void reSet(final Page<T> dList){
		try {
			dataList = dList;
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Later pages append their items to the held list, then pass the merged list to the incoming
	 * Page and adopt it. Items therefore build up while the page number and record count come from
	 * the newest page; for example, 10 held items plus page 2 with 10 items give 20 items on
	 * current page 2. A later page that arrives while nothing is held is dropped.
	 */
	public void setPage(final Page<T> dList){
		try {
			if(dList.getCurrentPage()<2)
				reSet(dList);
			else if(dataList!=null && dList!=null){
				dataList.getList().addAll(dList.getList());
				dList.setList(dataList.getList());
				dataList = dList;
				notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The items stay until the next reSet, or until a setPage for page 0 or 1 replaces them.
	 */
	public void clearPage(){
		try {
			if(dataList!=null)
				dataList.setCurrentPage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void initConvertView() {
	}
	
	/** 根据数据的多少修改listview的高空 */
	public void updateHeight(){
		try {
            int totalHeight = 0;  
            for (int i = 0; i < getCount(); i++) {  
                View listItem = null;
                try {
                    listItem = getView(i, null, (ViewGroup)view);
                    listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                     View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));  
                    totalHeight += listItem.getMeasuredHeight(); 
				} catch (Exception e) {
					e.printStackTrace();
				}
               
            }  
 
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();  
            params.height = totalHeight + Math.max(getCount() - 1, 0);
            // Sets 10 px top and bottom margins and zeroes the left and right ones, overwriting
            // any margins the container had.
            params.setMargins(0, 10, 0, 10);
            view.setLayoutParams(params);  
            view.requestLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}  
    }  
}
