/*
 * Stand-in for the analytics SDK's entry point (com.umeng.analytics.MobclickAgent): page views are
 * not reported anywhere.
 */
package com.umeng.analytics;

public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
