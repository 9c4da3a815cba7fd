package com.hx.o2o.framework.base;

import android.app.Service;
import android.content.Context;

/**
 * 业务Service基类
 */
public abstract class BaseService extends Service {

	/**
	 * The service itself, set in onCreate.
	 */
	protected Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		// Null until onCreate has run.
		mContext = this;
	}
}
