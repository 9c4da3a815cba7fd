/*
 * Base for fragments on BaseFragment that put their real setup off until initFragment.
 * initFragment runs on its own after the activity is created when the fragment's index equals
 * selectIndex, or when a caller invokes it. Its first call runs initValue, initData, initWidget
 * and resume, each with its own exception swallowed; later calls run only resume, and isFirst,
 * reset in onCreate, tracks which case applies. initValue takes the parent fragment's context when
 * the fragment has none, then builds the O2oCommon helper over layout, which initValue(Bundle)
 * copies from mRootView. It also cancels registered HttpControl requests in onDestroy, reports
 * page start and end to MobclickAgent, and shows one shared loading dialog through a main-looper
 * Handler.
 */
package com.hx.o2o.framework.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.hx.library.activity.BaseFragment;
import com.hx.o2o.framework.application.HxApp;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.DialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment 的基础类
 * 都继承此
 */
public abstract class HXBaseFragment extends BaseFragment{
	/**
	 * 布局
	 */
	public View layout;
	/**
	 * 基础功能类
	 */
	public O2oCommon common;
	/**
	 * 当前的fragment
	 */
	public HXBaseFragment self;
	/**
	 * 父fragment
	 */
	public HXBaseFragment parentFragment;
	/**
	 * 选中的索引
	 */
	public int selectIndex ;
	/**
	 * Used by getData only when the fragment has no arguments.
	 */
	private Bundle mData;
	private Handler mHandler;
	/**
	 * 是否有索引
	 */
	private boolean mHaveIndex;
	private int mIndex;
	/**
	 * 将后台 任务 放到队列中去
	 */
	private List<HttpControl> mBaseControlManger;
	public HxApp app;
	
	/**
	 * 是否是第一次进入
	 */
	private boolean isFirst;
	
	public HXBaseFragment() {
		
	}
	
	public HXBaseFragment(int index) {
		try {
			mIndex = index;
			mHaveIndex = true;
		} catch (Exception e) {
			mHaveIndex = false;
		}
	}
	/**
	 * 创建时 先调用此函数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Reset on each onCreate, so a recreated fragment runs the full initFragment sequence
		// again.
		isFirst = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	/**
	 * 页面初始化
	 * @param savedInstanceState
	 */
	@Override
	protected void initValue(Bundle savedInstanceState) {
		super.initValue(savedInstanceState);
		// layout mirrors mRootView; findViewById, initFragment and the O2oCommon helper all depend
		// on it.
		layout =  mRootView;
	}
	
	/**
	 * 控件初始化
	 * @param savedInstanceState
	 */
	@Override
	protected final void initWidget(Bundle savedInstanceState) {
		// Final and only delegating, so subclasses put setup in the no-argument initWidget,
		// initData and resume that initFragment calls.
		super.initWidget(savedInstanceState);
       
	}
	
	@Override
	protected final void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		
	}
	
	@Override
	protected final void initListener(Bundle savedInstanceState) {
		super.initListener(savedInstanceState);
		
	}
	
	/**
	 * Activity创建完成后，若当前索引为选中索引则初始化fragment
	 * @param savedInstanceState
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only indexed fragments initialise here, e.g. index 2 with selectIndex 0 waits for an
		// outside initFragment call. A fragment made with the no-argument constructor never
		// initialises here.
		if(mIndex == selectIndex &&  mHaveIndex )
		   initFragment();	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if(mBaseControlManger != null){
				if(!mBaseControlManger.isEmpty()){
					for(int i=0;i<mBaseControlManger.size();i++){
						HttpControl ctr=mBaseControlManger.get(i);
						cancelHttpRequest(ctr);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		// Returning after super.onResume skips page tracking while the layout or context is
		// missing.
        super.onResume();
		if(layout == null || context == null) return;
        if (getClass() != null) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
	}
	
	@Override
	public void onPause() {
		super.onPause();
        // Page end is reported even when onResume returned early without reporting a page start.
        if (getClass() != null) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
	}
	
	public void setFragmentIndex(int index){
		try {
			mIndex = index;
			mHaveIndex = true;
		} catch (Exception e) {
			mHaveIndex = false;
		}
	}
	
	/**
	 * 获得Fragment的索引,如有
	 *  
	 * @return
	 */
	public int getFragmentIndex(){
		// A fragment without an index reports 0, the same as one at index 0.
		return mHaveIndex ? mIndex : 0;
	}
	
	
	/**
	 * fragment 初始化
	 *
	 */
	public void initFragment(){
		try {
			// Returns if layout is unset or neither this fragment nor its parent has a context. A
			// null context with no parent throws here, and the outer catch prints it.
			if(layout == null  || (context==null && parentFragment.context==null)) return;
			if(isFirst){
				try {
					initValue();
				} catch (Exception e) {
				}
				
				try {
					initData();
				} catch (Exception e) {
				}
				
				try {
					initWidget();
				} catch (Exception e) {
				}
				try {
					resume();
				} catch (Exception e) {
				}
				
				// Set even when a step above threw, so a failed first setup is not retried; later
				// calls run only resume.
				isFirst = false;
			}else{
				resume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化变量
	 *  
	 */
	public void initValue(){
		try {
			if(context != null){
				// The context must be an Activity; the cast's exception is caught below and leaves
				// common unbuilt.
				app = (HxApp)((Activity) context).getApplication();
			}
			self = this;
			//无自身context时使用父fragment的context
			if(parentFragment!=null){
				// The parent's context and application are taken only when both are still missing.
				if(app == null && context == null){
					app = (HxApp)((Activity) parentFragment.context).getApplication();
					context = parentFragment.context;
				}
			}
			if(common == null){
				// Built once; it keeps whatever context and layout were present on the first
				// initValue.
				common = new O2oCommon(context, layout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
   }
	
	/**
	 * 初始化控件
	 *  
	 */
	public void initWidget(){
		
   }
	
	/**
	 * 加载数据
	 *  
	 */
	public void initData(){
   }
	
	/**
	 * 界面恢复
	 *  
	 */
    public void resume(){
		
    }
	
	/**
	 * 获取当前控件
	 *  
	 * @param res
	 * @return
	 */
	public View findViewById(int res){
		View v = null;
		try {
			// Returns null before initValue(Bundle) has copied mRootView into layout.
			if(layout != null){
				v = layout.findViewById(res);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
	
	/**
	 * 添加后台请求任务
	 *  
	 * @param control
	 */
	public void  addHttpRequest(HttpControl control){
		if(mBaseControlManger ==null){
			mBaseControlManger =new ArrayList<HttpControl>();
		}
		mBaseControlManger.add(control);
	}
	
	/**
	 * 取消后台开启的任务
	 *  
	 * @param control
	 */
	private void cancelHttpRequest(HttpControl control){
		control.cancel();
	}
	
	public Handler getHandler() {
		if(mHandler == null){
			// Needs context, so it throws NullPointerException until context is available.
			mHandler = new Handler(context.getMainLooper());
		}
		return mHandler;
	}
	
	/**
	 * 加载进度对话框
	 */
	private Dialog mProgressDialog;
	public void showProgressDialog(){
		// Posting to the main looper lets these two be called from any thread. The dialog is
		// created on its first show with a null message and reused after that.
		getHandler().post(mShowProgressDialog);
	}
	public void dismissProgressDialog(){
		getHandler().post(mDismissProgressDialog);
	}
	private Runnable mShowProgressDialog = new Runnable() {
		@Override
		public void run() {
			if(mProgressDialog == null){
				mProgressDialog = DialogUtil.createLoadingDialog(context, null);
			}
			mProgressDialog.show();
		}
	};
	private Runnable mDismissProgressDialog = new Runnable() {
		@Override
		public void run() {
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
			}
		}
	};
	/**
	 * 用于传递数据的bundle
	 * @return
	 */
	public Bundle getData(){
		// Arguments take priority over setData.
		return getArguments() != null ? getArguments() : mData;
	}
	/**
	 * 用于传递数据的bundle
	 * @param  data 数据
	 */
	public void setData(Bundle data) {
		mData = data;
	}
}
