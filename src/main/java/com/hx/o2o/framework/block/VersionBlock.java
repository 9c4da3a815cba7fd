/*
 * Checks whether a newer app release exists and prompts the user to upgrade. checkVersion sends
 * the installed versionName from getVersionNo to GetVersionListControl. Its callback compares the
 * numeric ids of the returned oldVersion and newVersion entries, and shows only the optional toast
 * text when either entry is missing or the old id is not lower. Otherwise showUpdateVersionDialog
 * opens a dialog whose confirm button opens the new version's update URL. Dismissing that dialog
 * calls checkOld, which closes activities when the current version is marked as forced.
 */
package com.hx.o2o.framework.block;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.hx.library.activity.ActivityManager;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.bean.VersionProfileBean;
import com.hx.o2o.framework.httpcontrol.GetVersionListControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.CustomDialog;

import java.util.HashMap;

public class VersionBlock extends BaseBlock{

	public VersionBlock(Context context) {
		super(context);
	}
	//获取应用程序版本
	public String getVersionNo(){
		// Kept when the package lookup throws, so the result is never null; a null versionName
		// becomes the text "null" through the concatenation below.
		String versionNo = "";
		try {
			PackageManager packageManager = context.getPackageManager();//包管理者对象  
			// Flags 0 requests no extra package data, since only versionName is read.
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			String version = packageInfo.versionName;
			versionNo = version+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionNo;
	}

	/**
	 * 	版本检查
	 * @param text	检查后的提示
	 */
	public void checkVersion( final String text){
		GetVersionListControl mGetVersionListControl = new GetVersionListControl(context);
		// The callback ignores isScuscess and looks only at result; a null result shows neither a
		// toast nor the dialog.
		mGetVersionListControl.commit(getVersionNo(), new GetVersionListControl.IsScuccessCallBack() {
			@Override
			public void isSuccess(boolean isScuscess, HashMap<String, Object> result) {
				if(result!=null){
					try {
						VersionProfileBean oldVersion = (VersionProfileBean) result.get("oldVersion");
						VersionProfileBean newVersion = (VersionProfileBean) result.get("newVersion");
						// With either entry missing there is nothing to compare, so this counts as
						// up to date.
						if(newVersion==null||oldVersion==null){
							if(text!=null){
								ContentUtil.makeToast(context, text);
							}
							return ;
						}else if(newVersion.getId()!=null&&oldVersion.getId()!=null){
							Integer oldi=null;
							Integer newi=null;
							if(oldVersion.getId()!=null)
								oldi = Integer.parseInt(oldVersion.getId());
							if(newVersion.getId()!=null)
								newi = Integer.parseInt(newVersion.getId());
							// Ids compare as integers: old 12 with new 12, or old 13 with new 12,
							// counts as current, while old 11 with new 12 reaches the dialog. A
							// non-numeric id makes parseInt throw, and the catch below ends the
							// check.
							if(oldVersion!=null&&oldi!=null&&newi!=null&&oldi>=newi){
								if(text!=null){
									ContentUtil.makeToast(context, text);
								}
								return ;
							}
						}
						showUpdateVersionDialog(result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
		});

	}
	
	/**
	 * 	用户点击检查
	 */
	public void checkVersionByUser(){
		// Supplies a toast text so a manual check reports that the app is current; passing null to
		// checkVersion keeps the check silent.
		checkVersion("已是最新版本");
	}
	
	
	/**
	 * 	检查当前版本是否强制。如果强制则退出应用
	 * @param oldPrf	当前版本
	 */
	private void checkOld(VersionProfileBean oldPrf){
		if(oldPrf!=null)
		if(oldPrf.isForcedUpdate()){
			// Both ActivityManager calls are keyed on the current activity's class, and the cast
			// requires this block to have been built with an HXBaseActivity.
			ActivityManager.getInstance().removeActivity(((HXBaseActivity)context).getClass());
			ActivityManager.getInstance().removeAllActivity(((HXBaseActivity)context).getClass());
		}
	}
	
	/**
	 * 	显示升级提示对话框
	 * @param results	版本检查结果
	 */
	private void showUpdateVersionDialog(final HashMap<String, Object> results){
		new CustomDialog(context);
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("升级提示");
		// The dialog body is the new version's description text.
		builder.setMessage(((VersionProfileBean)results.get("newVersion")).getVersionInfo());
		builder.setPositiveButton("立刻升级", new android.content.DialogInterface.OnClickListener() {	
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(((VersionProfileBean)results.get("newVersion")).getUpdateUrl());
					intent.setData(content_url);
					context.startActivity(intent);
			}
		});
	
		
		// A forced current version gets no postpone button, leaving only the upgrade button.
		if(!((VersionProfileBean)results.get("oldVersion")).isForcedUpdate()){
			builder.setNegativeButton("以后再说",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int i) {
							dialog.dismiss();
						}
					});
		}
		CustomDialog mDialog = builder.create();
		// Runs on every dismissal, including after the upgrade button, so a forced version still
		// reaches checkOld once the browser is launched.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				checkOld((VersionProfileBean)results.get("oldVersion"));
			}
		});
		mDialog.show();
	};
}
