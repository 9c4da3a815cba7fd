/*
 * Base for screens built on BaseActivity: it supplies the header and content layout ids, then
 * looks up header views (back area, right area, title, avatar) and caches them in fields.
 * initValue creates the O2oCommon helper and caches context, inflater, app and header views;
 * initWidget then makes the back area call close(), the same path the back key takes. Each
 * onResume runs a fresh ChatBlock2 chatAndLogin, and onDestroy cancels every registered
 * HttpControl and the timer. The header methods do nothing, or return null, when getHeaderView()
 * is null, so activities without a header can share this class. It also offers typed view getters,
 * one loading dialog and one repeating or one-shot Timer.
 */
package com.hx.o2o.framework.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.library.activity.BaseActivity;
import com.hx.o2o.R;
import com.hx.o2o.framework.application.HxApp;
import com.hx.o2o.framework.block.AlbumBlock;
import com.hx.o2o.framework.block.ChatBlock2;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DialogUtil;
import com.hx.o2o.framework.utils.EmptyUtil;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.module.main.MainActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 业务基类，所有业务Activity需继承此类
 * 
 */
public class HXBaseActivity extends BaseActivity{
	/**
	 *  即时通讯
	 */
	public static MainActivity mainActivity;
	/**
	 * Header左按钮帧布局
	 */
	private RelativeLayout mRelBack;
	/**
	 * Header帧布局
	 */
	private RelativeLayout mRelHeader;
	/**
	 * Contenty主窗口L帧布局
	 */
	private RelativeLayout mRelBody;
	/**
	 * 最外层帧布局
	 */
	private LinearLayout mLinWrapper;
	/**
	 * Header右按钮帧布局
	 */
	public RelativeLayout relRight;
	/**
	 * Header标题Tv
	 */
	private TextView mTvTitle;
	private Dialog dialog;
	/**
	 * Fragment共用白线布局
	 */
	public FrameLayout frameFooter;
	/**
	 * 相册处理类
	 */
	public AlbumBlock albumBlock;
	public O2oCommon common;
	private Timer timer;
	/**
	 * Created by the first addHttpRequest and read only by onDestroy; entries are never removed,
	 * so every request added during the activity's life is cancelled there.
	 */
	private List<HttpControl> mBaseControlManger;
	private Handler mHandler;
	public Context context;
	public HxApp app;
	/**
	 * 标示是否是第一次跳转该界面
	 */
	public static boolean isFirst = true;
	public LayoutInflater inflater; 
	
	/**
	 * Builds a vertical match_parent (-1) LinearLayout only when none is cached, which happens
	 * when initValue found no lin_wrapper or has not run yet. Exceptions are swallowed, so the
	 * result can still be null.
	 */
	public LinearLayout getmLinWrapper(){
		try {
			if(mLinWrapper == null){
				mLinWrapper = new LinearLayout(this);
				mLinWrapper.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
				mLinWrapper.setOrientation(LinearLayout.VERTICAL);
			}
		} catch (Exception e) {
		}
		return mLinWrapper;
	}
	
	@Override
	protected int getHeaderLayoutId() {
		return R.layout.base_common_activity_header;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.base_common_activity_layout;
	}
	
	@Override
	public boolean pageAnalyticFilter() {
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns false without calling super.onKeyDown; for the back key close() runs
		// first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new ChatBlock2 is made on every resume, so chatAndLogin runs each time the screen
		// returns to the foreground.
		ChatBlock2 ch = new ChatBlock2(this);
		ch.chatAndLogin();
	}
	
	/**
	 * 初始化变量
	 *
	 */
	protected void initValue(Bundle savedInstanceState) {
		super.initValue(savedInstanceState);
		// Created only once and bound to getContentView(); a second initValue call keeps the first
		// helper.
		if (common == null) {
			common = new O2oCommon(this, getContentView());
		}
		this.context = this;
		try {
			inflater = LayoutInflater.from(context);
			//避免加载到HXFragmentActivity等无Header的Activity
			if(getHeaderView() != null){
				mRelBack = (RelativeLayout) findViewById(R.id.rel_back);
				relRight = (RelativeLayout) findViewById(R.id.rel_right);
			}
			// Looked up with or without a header; the result is null when the content layout has
			// no lin_wrapper, and getmLinWrapper then builds one.
			mLinWrapper = (LinearLayout) findViewById(R.id.lin_wrapper);
			// A non-HxApp application throws ClassCastException here; the catch prints it and
			// leaves app and albumBlock unset.
			app = (HxApp)getApplication();
			albumBlock = new AlbumBlock(context);
			ContentUtil.makeLog(context, "current ativity", context.getClass().getName());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化组件
	 * 
	 */
	protected void initWidget(Bundle savedInstanceState) {
		super.initWidget(savedInstanceState);
		//Header
		try {
			if(getHeaderView() != null){
				if(mRelBack != null){
					// Only registered when initValue found rel_back, so screens without that view
					// get no back handler.
					mRelBack.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							close();
						}
					});
				}
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		try
		{
			// Controls are cancelled in the order they were added. One cancel that throws ends the
			// loop and also skips cancelTimer, because both share this try.
			if (this.mBaseControlManger != null) {
				if (!this.mBaseControlManger.isEmpty()) {
					for (int i = 0; i < this.mBaseControlManger.size(); i++) {
						cancelHttpRequest(this.mBaseControlManger.get(i));
					}
				}
			}
			cancelTimer();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	
	///////////////////////////////////////////
	// 
	//
	// 					常用方法
	//
	///////////////////////////////////////////
	
	/**
	 * 设置Header标题
	 * 
	 * @param title
	 *            标题文字
	 */
	public void setTitle(String title) {
		if(getHeaderView() != null){
			try {
				// Looked up again on every call and cached, and hideTitle, setHeaderColor and
				// setHeaderDrawable rely on that cache. Unlike setTitle(int), this overload does
				// not force the title visible, so a title hidden by hideTitle stays hidden.
				mRelHeader = (RelativeLayout) findViewById(R.id.rel_header);
				mTvTitle = (TextView) findViewById(R.id.tv_title);
				mTvTitle.setText(title);
				mRelHeader.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置Header标题
	 * 
	 * @param res
	 *            标题资源id
	 */
	@Override
	public void setTitle(int res) {
		if(getHeaderView() != null){
			try {
				mRelHeader = (RelativeLayout) findViewById(R.id.rel_header);
				mTvTitle = (TextView) findViewById(R.id.tv_title);
				// The int overload goes through getResString and also makes the title view visible
				// again.
				mTvTitle.setText(this.getResString(res));
				mTvTitle.setVisibility(View.VISIBLE);
				mRelHeader.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 设置Header显示
	 * @param title 标题
	 * @param imgUri 头像地址
	 */
	public void setHeader(String title, String imgUri){
		if(getHeaderView() != null){
			try {
				// Both views are looked up together, so a cached mRelHeader is taken to mean
				// mTvTitle is cached too.
				if(mRelHeader == null){
					mRelHeader = (RelativeLayout) findViewById(R.id.rel_header);
					mTvTitle = (TextView) findViewById(R.id.tv_title);
				}
				
				// When EmptyUtil.isEmpty reports the title empty, the text is cleared but the
				// title view stays visible.
				if(EmptyUtil.isEmpty(title)){
					mTvTitle.setText("");
					mTvTitle.setVisibility(View.VISIBLE);
				}else{
					mTvTitle.setText(title);
					mTvTitle.setVisibility(View.VISIBLE);
				}
				
				// The header is made visible only when an image URI is given; a title alone leaves
				// header visibility unchanged.
				if (!EmptyUtil.isEmpty(imgUri)) {
					ImageView img = getImageView(R.id.img_header);
					img.setVisibility(View.VISIBLE);
					common.getImageLoader().displayImage(imgUri, img,
							common.getImageOptions(), new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri, View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									// 设置用户头像
									((ImageView) view)
											.setImageBitmap(ImageUtils.toRoundBitmap(loadedImage));
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
								}
							});
				
					mRelHeader.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 隐藏标题，保留Header
	 */
	public void hideTitle() {
		if(getHeaderView() != null){
			try {
				// mTvTitle is set only by setTitle or setHeader; before either runs, the
				// NullPointerException is caught and printed.
				mTvTitle.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 控制Header显示隐藏
	 * 
	 * @param viewState
	 *            显示状态(View.VISIBLE,View.GONE,View.INVISIBLE)
	 */
	public void hideHeader(int viewState) {
		if(getHeaderView() != null){
			try {
				// Looks up mRelHeader when setTitle or setHeader has not cached it yet.
				if (mRelHeader == null) {
					mRelHeader = (RelativeLayout) findViewById(R.id.rel_header);
				}
				// viewState goes straight to setVisibility, e.g. View.GONE also frees the header's
				// space.
				mRelHeader.setVisibility(viewState);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 控制退出按钮显示隐藏
	 * 
	 * @param viewState
	 *            显示状态(View.VISIBLE,View.GONE,View.INVISIBLE)
	 */
	public void hideBackButton(int viewState) {
		if(getHeaderView() != null){
			try {
				if (mRelBack == null) {
					mRelBack = (RelativeLayout) findViewById(R.id.rel_back);
				}
				mRelBack.setVisibility(viewState);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 获得退出按钮，并对按钮内组件进行个性设置
	 * 
	 * @return mRelBack 退出按钮布局
	 */
	public RelativeLayout getBackButton() {
		if(getHeaderView() == null){
			return null;
		}
		
		if (null == mRelBack) {
			mRelBack = (RelativeLayout) findViewById(R.id.rel_back);
		}
		return mRelBack;
	}
	
	/**
	 * 设置退出按钮的text
	 * @param res
	 */
	public void setBackText(int res){
		if(getHeaderView() != null){
			// Expects rel_back to hold the icon at child 0 and the text at child 1. There is no
			// try, so a null mRelBack or another child order throws to the caller.
			TextView tvLeft = (TextView) mRelBack.getChildAt(1);
			tvLeft.setVisibility(View.VISIBLE);
			tvLeft.setText(res);
			ImageView imgLeft = (ImageView) mRelBack.getChildAt(0);
			imgLeft.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置退出按钮的字体大小
	 * @param size 字体大小
	 */
	public void setBackTextSize(float size){
		if(getHeaderView() != null){
			TextView tvLeft = (TextView) mRelBack.getChildAt(1);
			tvLeft.setTextSize(size);
		}
	}
	
	/**
	 * 更改Header背景颜色
	 * 
	 * @param color
	 *            颜色
	 */
	public void setHeaderColor(int color) {
		if(getHeaderView() != null){
			// mRelHeader must already be cached by setTitle, setHeader or hideHeader; otherwise
			// the NullPointerException reaches the caller.
			mRelHeader.setBackgroundColor(color);
		}
	}

	/**
	 * 更改Header背景图
	 * 
	 * @param background
	 *            背景图
	 */
	public void setHeaderDrawable(Drawable background) {
		if(getHeaderView() != null){
			mRelHeader.setBackgroundDrawable(background);
		}
	}

	public Handler getHandler() {
		if(mHandler == null){
			// Uses context, which initValue sets, so calling this before initValue throws
			// NullPointerException.
			mHandler = new Handler(context.getMainLooper());
		}
		return mHandler;
	}

	public final View getInflaterView(int id) {
		if (inflater == null) {
			inflater = LayoutInflater.from(this);
		}
		// Unlike BaseCommon.getInflaterView, inflation errors are not caught here and reach the
		// caller.
		return inflater.inflate(id, null, false);
	}

	/**
	 * 获取字符串资源
	 * @param res id
	 * @return res
	 */
	public String getResString(int res) {
		return getResources().getString(res) + "";
	}
	
	/**
	 * 获取文本框
	 * @param res id
	 * @return tv
	 */
	public TextView getTextView(int res) {
		return (TextView) findViewById(res);
	}
	
	/**
	 * 获取文本框
	 * @param res id
	 * @return edt
	 */
	public EditText getEditText(int res){
		return (EditText) findViewById(res);
	}
	
	/**
	 * 获取按钮
	 * @param res id
	 * @return btn
	 */
	public Button getButton(int res) {
		return (Button) findViewById(res);
	}
	
	/**
	 * 获取图片控件
	 * @param res id
	 * @return img
	 */
	public ImageView getImageView(int res){
		return (ImageView) findViewById(res);
	}
	
	/**
	 * 列表控件
	 * @param res id
	 * @return lsv
	 */
	public ListView getListView(int res){
		return (ListView) findViewById(res);
	}
	
	/**
	 * 获取帧布局
	 * @param res
	 * @return
	 */
	public RelativeLayout getRelativeLayout(int res){
		return (RelativeLayout) findViewById(res);
	}
	
	public LinearLayout getLinearLayout(int res){
		return (LinearLayout) findViewById(res);
	}
	
	/**
	 * Each call appends, so a control added twice is cancelled twice in onDestroy.
	 */
	public void  addHttpRequest(HttpControl control){
		if(mBaseControlManger ==null){
			mBaseControlManger =new ArrayList<HttpControl>();
		}
		mBaseControlManger.add(control);
	}
	private void cancelHttpRequest(HttpControl control){
		control.cancel();
	}
	///////////////////////////////////////////
	// 
	//
	// 				对话框方法
	//
	///////////////////////////////////////////
	/**
	 * 
	 * <p>Description:创建加载dialog</p>
	 *   
	 * @param msg 提示窗显示的信息
	 */
	public void showDialog(String msg) {
		try {
			if (dialog == null) {
				// The dialog is built once with the first message; later calls reuse it and ignore
				// their msg argument.
				dialog = DialogUtil.createLoadingDialog(context, msg);
			}
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeDialog() {
		try {
			if (dialog != null) {
				// Only dismissed, not cleared, so the next showDialog shows the same instance
				// again.
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	///////////////////////////////////////////
	// 
	//
	// 				计时器方法
	//
	///////////////////////////////////////////
	public Timer getTimer(TimerTask task, int second, boolean flag) {
		try {
			// Any earlier timer is cancelled first, so this method keeps at most one timer
			// running. A cancelled Timer cannot schedule again, which is why a new one is made.
			cancelTimer();
			this.timer = new Timer();
			//第一个参数：任务
			//第二个参数：延迟
			if (flag) {
				// Seconds become milliseconds: second = 3 with flag true runs after 3000 ms and
				// then every 3000 ms, while flag false runs once after 3000 ms. A negative delay,
				// or second above 2147483 where the int product overflows, makes schedule throw;
				// the exception is printed and null is returned.
				this.timer.schedule(task, second * 1000, second * 1000);
			} else {
				this.timer.schedule(task, second * 1000);
			}
			return this.timer;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return null;
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 停止后台任务
	 */
	public void cancelTimer() {
		// The field is not cleared. Timer.cancel has no effect after the first call, so cancelling
		// again is harmless.
		if (timer != null) {
			timer.cancel();
		}
	}

}
