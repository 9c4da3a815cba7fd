/*
 * Abstract ListView adapter holding a plain List of items, the context, an inflater made from that
 * context and the container view it can resize; subclasses supply getView. The count, item and id
 * getters treat a null list as empty, and reSet swaps the list and notifies observers.
 * updateHeight and updateHeightColumn build every row through getView, measure it and set the
 * container's height from the total.
 */
package com.hx.o2o.framework.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 类说明: ListView的Adapter基类
 */
public abstract class BaseLvAdapter<T> extends BaseAdapter {
	/**子类的上下文对象 */
	public Context context;
    /**子类的数据对象 */
    public List<T> dataList;
    /**子类对象的视图Resource ID */
    public int res;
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
    public BaseLvAdapter(final Context c,final List<T> dList,final View v) {
    	context = c;
    	dataList = dList;
    	view = v;
    	inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	isScroll = false;
    }
	
    @Override
	public int getCount() {
		try {
			if(dataList!=null)
				return dataList.size();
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
				return dataList.get(position);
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
	
	/** 重置-适配器 */
	public void reSet(final List<T> dList){
		try {
			// Keeps the caller's list reference itself, so later edits to that list appear at the
			// next notify.
			dataList = dList;
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Empty hook for subclasses.
	 */
	public void initConvertView() {
	}
	
	/** 根据数据的多少修改listview的高空 */
	public void updateHeight(){
		try {
            // Each row is built with no recycled view and measured unconstrained, and one pixel is
            // added per gap between rows; for example, three 100 px rows give 302. The container's
            // params must be LinearLayout.LayoutParams, or the cast fails and the height stays as
            // it was.
            int totalHeight = 0;  
            for (int i = 0; i < getCount(); i++) {  
                View listItem = null;
                try {
                    // A row whose getView or measure throws is skipped and adds no height.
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
            view.setLayoutParams(params);  
            view.requestLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}  
    }  
	
	/** listview动态换行 */
	public void updateHeightColumn(final int c){
		try {
			// With fewer than two columns this falls back to updateHeight. Otherwise the height is
			// the sum of each row's tallest item, with no gap added. Example with c = 3 and
			// heights 50, 80, 60, 70: the rows are 80 and 70, so the total is 150.
			if(c>=2){
				int totalHeight = 0;
				int tempHeight = 0;
	            for (int i = 0; i < getCount(); i++) {  
	                View listItem = null;
	                try {
	                    listItem = getView(i, null, (ViewGroup)view);
	                    // measure(0, 0) gives an UNSPECIFIED spec in both directions, because
	                    // UNSPECIFIED mode with size 0 encodes as 0.
	                    listItem.measure(0, 0);
	                    // A row's height (its tallest item) is added at each row boundary
	                    // and after the last item.
	                    if(i%c==0 && i!=0){
	                    	totalHeight += tempHeight;
	                    	tempHeight = 0;
	                    }
	                    if(listItem.getMeasuredHeight()>tempHeight)
	                    	tempHeight = listItem.getMeasuredHeight();
	                    if(i==getCount()-1){
	                    	totalHeight += tempHeight;
	                    	tempHeight = 0;
	                    }
	                    
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }  
	 
	            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();  
	            params.height = totalHeight;  
	            view.setLayoutParams(params);  
	            view.requestLayout();
			}else
				updateHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
