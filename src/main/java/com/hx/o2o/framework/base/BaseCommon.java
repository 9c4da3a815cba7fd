/*
 * Wraps a Context and a root View to give typed lookups of child views, resource strings and
 * colours, layout inflation, main-thread posting and a background-thread helper. Every typed
 * getter goes through findViewById, which returns null while layout is unset, and each cast throws
 * ClassCastException if the found view has another type. getHandler builds one Handler on the
 * context's main looper on first use, and runOnUiThread and runOnNewThread both post through it,
 * so context must be set before either is called. screenDevice and screenBrand report whether a
 * string contains any entry of a list.
 */
package com.hx.o2o.framework.base;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 通用类
 */
public class BaseCommon {
	/**
	 * Root searched by findViewById; while it is null every typed getter returns null.
	 */
	public View layout;
	public Context context;
	public LayoutInflater mInflater;
	private Handler mHandler;
	
	/**
	 * Leaves context and layout null, so findViewById and getResString return null and getHandler
	 * throws until the public fields are assigned.
	 */
	public BaseCommon(){
		
	};
	
	public BaseCommon(Context context,View layout){
		this.context = context;
		this.layout = layout;
	};
	
	public View findViewById(int res){
		if(layout == null) return null;
		return layout.findViewById(res);
	}
	/**
	 * 
	 * <p>
	 * Description:获得布局文件对应的View
	 * </p>
	 * 
	 * @return
	 */
	public final View getInflaterView(int id) {
		// Any failure, such as a null context or an unknown layout id, is printed and null is
		// returned. With a null root the XML root's layout_ attributes are not applied.
		View rootView = null;
		try {
			if (mInflater == null) {
				mInflater = LayoutInflater.from(context);
			}
			rootView = mInflater.inflate(id, null, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}
	
	public String getResString(int res){
		if(context == null) return null;
		return context.getResources().getString(res);
	}
	
	public Integer getColor(int id){
		// Boxed so failure can be reported as null; a caller unboxing the result to int throws
		// NullPointerException when the lookup failed.
		Integer color = null;
		try {
			color = context.getResources().getColor(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return color;
	}
	
	public TextView getTextView(int res){
		return (TextView) findViewById(res);
	}
	
	public EditText getEditText(int res){
		return (EditText) findViewById(res);
	}
	
	public Button getButton(int res){
		return (Button) findViewById(res);
	}
	
	public ImageView getImageView(int res){
		return (ImageView) findViewById(res);
	}
	
	public RelativeLayout getRelativeLayout(int res){
		return (RelativeLayout) findViewById(res);
	}
	
	public LinearLayout getLinearLayout(int res){
		return (LinearLayout) findViewById(res);
	}
	
	public FrameLayout getFrameLayout(int res){
		return (FrameLayout) findViewById(res);
	}
	
	public ViewPager getViewPager(int res){
		return (ViewPager) findViewById(res);
	}
	
	public GridView getGridView(int res){
		return (GridView) findViewById(res);
	}
	
	public ListView getListView(int res){
		return (ListView) findViewById(res);
	}
	
	public View getView(int res){
		return findViewById(res);
	}
	
	public Handler getHandler() {
		if(mHandler == null){
			// Bound to the main looper, so posted runnables run on the UI thread whichever thread
			// posts them.
			mHandler = new Handler(context.getMainLooper());
		}
		return mHandler;
	}
	
	public void runOnUiThread(Runnable r){
		getHandler().post(r);
	}
	
	/**
	 * 
	 * <p>Description:启动一个新任务到新创建的线程，任务结束后如果想在UI线程更改数据，请在runOnUiThread方法中实现修改</p>
	 *   
	 * @param r
	 */
	public void runOnNewThread(final NewThreadRunnable r){
		// doInNewTherad runs on the new thread, and complete is posted to the UI thread only after
		// it returns; if doInNewTherad throws, complete is never posted.
		new Thread(new Runnable() {
			public void run() {
				r.doInNewTherad();		//执行任务
				runOnUiThread(new Runnable() {
					
					public void run() {
						r.complete();
					}
				});		//封装需要在UI线程调用的方法
			}
		}).start();
	}
	
	public interface NewThreadRunnable {
		public void doInNewTherad();
		public void complete();
	}
	
	/**
	 * 
	 * <p>Description:判断手机型号</p>
	 *   
	 * @param Model
	 * @param brands
	 * @return
	 */
	public boolean screenDevice(String Model,String[] brands) {
		boolean flag = false;
		// A null model, a null list or an empty list gives false.
		if (Model == null || brands == null || brands.length < 1) {
			return flag;
		}
		try {
			for (String brand : brands) {
				// Case-sensitive substring test: Model "MI 8 Lite" with brands {"MI"} returns
				// true, while {"mi"} returns false.
				if (Model.contains(brand)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * 
	 * <p>Description:判断手机品牌</p>
	 *   
	 * @param Brand
	 * @return
	 */
	public boolean screenBrand(String Brand,String[] brands) {
		boolean flag = false;
		if (Brand == null || brands == null || brands.length < 1) {
			return flag;
		}
		try {
			for (String brand : brands) {
				// Same substring test as screenDevice, applied to the brand string.
				if (Brand.contains(brand)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
}
