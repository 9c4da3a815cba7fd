/*
 * Holds global values: the package name, read once from HxApp.getInstance_2() when the class first
 * loads, a mutable test flag unlike the final Dictionary.IS_TEST, app id and token strings, and a
 * connection check time.
 */
package com.hx.o2o.framework.constant;

import com.hx.o2o.framework.application.HxApp;

/**
 * 全局常量
 * 
 * @Title: GlobalConstants.java
 * @Description:
 */
public class GlobalConstants {
	public static final String PACKAGE_NAME = HxApp.getInstance_2().getPackageName();


    public static boolean isTest = false;

    public static final String YUNTONGXUN_TEST_APP_ID = "YOUR_YUNTONGXUN_APP_ID";

    public static final String YUNTONGXUN_TEST_APP_TOKEN = "YOUR_YUNTONGXUN_APP_TOKEN";

    public static final String YUNTONGXUN_APP_ID = "YOUR_YUNTONGXUN_APP_ID";

    public static final String YUNTONGXUN_APP_TOKEN = "YOUR_YUNTONGXUN_APP_TOKEN";

    public static final int CHECK_CONNECTION_TIME = 10;
}
