/*
 * Maps a URL to a short action keyword by substring matching. holdup covers native-action links
 * and login, logging each match. checkLoadUrl covers order and payment pages and returns one of
 * the TAG_NAME constants. Both return null when nothing matches.
 */
package com.hx.o2o.module.others.web;

import android.text.TextUtils;

import com.hx.o2o.framework.utils.ContentUtil;

public class HoldupUrl {

	public static String TAG_NAME_ORDER_CONFIRM = "orderconf";
	public static String TAG_NAME_CREATE_ORDER = "createorder";
	public static String TAG_NAME_PAY_FAIL = "payfail";
	public static String TAG_NAME_PAY_SUCC = "paysucc";
	
	public static String TAG_NAME_GOTO_HOMEPAGE = "gotohomepage";	

	/**
	 * Tests run in order and the first hit wins, so a URL containing both "share_goods" and
	 * "/login.htm" yields "share"; url must be non-null because contains is called on it directly.
	 */
	public static String holdup(String url) {

		String outData = null;
		if (url.contains("share_goods")) {
			ContentUtil.makeLog("拦截分享URL", url);
			outData = "share";
		} else if (url.contains("apk_commentorder")) {
			ContentUtil.makeLog("拦截发送晒单URL", url);
			outData = "sunsingle";
		} else if (url.contains("apk_returnreason")) {
			ContentUtil.makeLog("退货原因URL", url);
			outData = "returnreason";
		} else if (url.contains("apk_applyreturn")) {
			ContentUtil.makeLog("申请退货", url);
			outData = "applyreturn";
		} else if (url.contains("callnative.apk_topay")) {
			ContentUtil.makeLog("无线支付", url);
			outData = "apktopay";
		} else if (url.contains("/login.htm")) {
			ContentUtil.makeLog("需要登陆", url);
			outData = "login";
		}
		return outData;
	}
	
	/**
	 * 判断是否为特定的url
	 */
	public static String checkLoadUrl(String loadUrl){
		String result=null;
		
		// Null or empty input skips every test and returns null.
		if(!TextUtils.isEmpty(loadUrl)){
			if(loadUrl.contains("cart/toconfirm.htm")){//确认订单界面
				result=TAG_NAME_ORDER_CONFIRM;
			}else if(loadUrl.contains("cart/createorder.htm")){//生成订单
				result=TAG_NAME_CREATE_ORDER;
			}else if(loadUrl.contains("order/payfail.htm")){//支付失败
				result=TAG_NAME_PAY_FAIL;
			}else if(loadUrl.contains("order/paysuccess.htm")){//支付完成
				result=TAG_NAME_PAY_SUCC;
			}else if(loadUrl.contains("native.gotohomepage")){//跳转home界面
				result=TAG_NAME_GOTO_HOMEPAGE;
			}
		}
		
		return result;
	}

}
