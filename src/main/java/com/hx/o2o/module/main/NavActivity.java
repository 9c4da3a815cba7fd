/*
 * Routes the launch intent. With a classNm extra, it resolves that activity in this package and
 * forwards all extras to it when the activity is exported or is ShopActivity. Otherwise, or when
 * nothing resolves, it opens MainActivity. It then finishes itself.
 */
package com.hx.o2o.module.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.hx.o2o.R;
import com.hx.o2o.framework.constant.IntentKey;
import com.hx.o2o.module.main.shop.ShopActivity;

/**
 * 启动界面：由桌面快捷方式启动时（带classNm）转到该界面并带上其参数，否则进入主界面
 */
public class NavActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_nav_activity);
		Intent intent = new Intent();
		String classNm = getIntent().getStringExtra(IntentKey.Shop.CLASS_NM);
		if (classNm != null) {
			// 快捷方式的参数（shopNm、shopID等）原样转给目标界面；只转到店铺（桌面快捷方式）或对外公开的界面
			intent.setClassName(this, classNm);
			// A null ActivityInfo means no activity of that name exists in this package.
			ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
			if (info != null && (info.exported || ShopActivity.class.getName().equals(classNm))) {
				intent.putExtras(getIntent());
			} else {
				intent.setClass(this, MainActivity.class);
			}
		} else {
			intent.setClass(this, MainActivity.class);
		}
		startActivity(intent);
		finish();
	}

}
