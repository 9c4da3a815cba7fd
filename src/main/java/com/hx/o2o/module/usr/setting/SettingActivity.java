/*
 * Settings screen that links its rows to app sharing, feedback, the terms page, the update check,
 * cache clearing and logout. initValue looks up the views, hides logout when LoginBlock reports no
 * login, and creates the share block. initData writes the current version into its label, and
 * initWidget attaches one click listener per row; both use the views that initValue found.
 */
package com.hx.o2o.module.usr.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.block.VersionBlock;
import com.hx.o2o.framework.block.shareblock.BShareBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.imageloader.FileUtils;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.CustomDialog;
import com.hx.o2o.framework.utils.DataCleanManager;
import com.hx.o2o.module.others.web.HtmlActivity;

/**
 * 我的-设置中心
 */
public class SettingActivity extends HXBaseActivity {
	
	private TextView mLogoutTv;// 注销
	private RelativeLayout mSuggestionRl;// 意见建议
	private RelativeLayout mTermsRl;//服务条款
	private RelativeLayout mCleanCacheRl; // 清楚缓存
	private RelativeLayout mCheckUpdateRl; // 检查更新
	private RelativeLayout mRecommendRl; // 应用推荐
	/**
	 * Built on the first cache-clear tap and reused on later taps.
	 */
	private CustomDialog mCleanCacheDialog; //清除缓存Dialog

	private TextView mVersionTv; //当前版本

	// 分享
	public static BShareBlock shareBlock;
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.usr_setting_activity_layout;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
				
	}

	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		
		mRecommendRl = (RelativeLayout)findViewById(R.id.ll_recommend);
		mVersionTv = (TextView)findViewById(R.id.tv_version);
		mCheckUpdateRl = (RelativeLayout)findViewById(R.id.ll_check_update);
		mSuggestionRl = (RelativeLayout)findViewById(R.id.ll_suggestion);
		mCleanCacheRl = (RelativeLayout)findViewById(R.id.ll_clean_cache);
		mTermsRl = (RelativeLayout)findViewById(R.id.ll_terms);
		mLogoutTv = (TextView)findViewById(R.id.tv_logout);
		LoginBlock block = new LoginBlock(context);
		// Without a login the logout entry is removed from the layout (GONE), so it takes up no
		// space.
		if (!block.checkLogin())
			mLogoutTv.setVisibility(View.GONE);
		
		// The static field is replaced each time this activity initializes, so it holds the block
		// built for the latest instance.
		shareBlock = new BShareBlock(context);
	}
	
	@Override
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);
		sendRequestGetVersion();
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		
		setTitle(R.string.setting_title);
		
		mRecommendRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApplicationInfo appInfo = getApplicationInfo();
				// Looks up the drawable named "logo" by name in the app's own package;
				// getIdentifier returns 0 when no such drawable exists.
				int resID = getResources().getIdentifier("logo", "drawable",	appInfo.packageName);
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), resID);
				// The share popup receives the app title, the description, the logo URL, a store
				// link, the decoded logo bitmap and a tag string, followed by an empty string.
				shareBlock.popWindow(getResString(R.string.app_share_title),
						getResString(R.string.app_share_description),
						HttpConstant.M_LOGO, "http://app.store.example/", bmp,
						"user_credit_share_product", "");
			}

		});
		
		
		mLogoutTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginBlock block = new LoginBlock(context);
				// Logs out first, then closes the settings screen, so the user returns to the
				// previous screen.
				block.Logout();
				((Activity)context).finish();
			}
		});
		
		mSuggestionRl.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SuggestionActivity.class);
				startActivity(intent);		
			}
		});
		
		mTermsRl.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intentCredit = new Intent(context, HtmlActivity.class);
				intentCredit.putExtra("url", HttpConstant.SETTING_SERVICE_TERMS_URL);
				intentCredit.putExtra("title", getString(R.string.setting_terms));
				startActivity(intentCredit);	
			}
		});
		
		mCheckUpdateRl.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				VersionBlock block = new VersionBlock(context);
				block.checkVersionByUser();
			}
		});
		
		mCleanCacheRl.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The dialog and its two button handlers are created only once; after that, only
				// show is called.
				if (mCleanCacheDialog == null) {
					CustomDialog.Builder builder = new CustomDialog.Builder(context);
					builder.setMessage("您确定要清除缓存吗?");
					builder.setPositiveButton("确定", 
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Clears the internal and external cache directories, then the
									// image files through FileUtils and the image loader's disk
									// cache. All of this runs inside the click handler before the
									// dialog is dismissed.
									DataCleanManager.cleanInternalCache(context);
									DataCleanManager.cleanExternalCache(context);
									
									// 清楚图片缓存
									FileUtils mFileUtils = new FileUtils(context);
									mFileUtils.deleteFile();									
									common.getImageLoader().clearDiskCache();
								
									dialog.dismiss();
									ContentUtil.makeToast(context, "缓存已清除");
								}
							});
					builder.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int i) {
									dialog.dismiss();
								}
							});
					mCleanCacheDialog = builder.create();
				}
				mCleanCacheDialog.show();
			}
		});		
				
	}
	
	/**
	 * 显示当前版本号
	 */
	private void sendRequestGetVersion() {	
		// Despite its name, this sends no request: it reads the version from VersionBlock and
		// shows it after the "版本" prefix.
		VersionBlock versionBlock = new VersionBlock(context);		
		mVersionTv.setText("版本" + versionBlock.getVersionNo());
	}	

}
