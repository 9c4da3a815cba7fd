/*
 * Receives JPush broadcasts and handles each by its action: most actions are only logged, and a
 * tapped notification opens an app screen. For a tapped notification, the instance parseExtra
 * reads a nested "jump" JSON object from the extras and starts the web, shop or product screen. If
 * that parsing fails, it opens JpushMessageActivity instead. The static parseExtra does the same
 * job for a ready JSONObject, using getData. getData returns a map holding the target class, the
 * extras Bundle and a success flag under the keys CLAZZ, BUNDLE and FLAG.
 */
package com.hx.o2o.module.usr.mymessage.jpush;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.module.cls.search.ProductListActivity;
import com.hx.o2o.module.main.product.ProductActivity;
import com.hx.o2o.module.main.shop.ShopActivity;
import com.hx.o2o.module.others.web.HtmlActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
	/**
	 * Keys of the map built by getData; FLAG is public so callers can read the success flag.
	 */
	public static final String FLAG = "flag";
	private static final String CLAZZ = "clazz";
	private static final String BUNDLE = "bundle";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch below reads this bundle, and printBundle logs all of its keys before any
        // branch runs.
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() 
				+ ", extras: "+ printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			processCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

			// parseExtra catches its own errors, so this catch mainly covers reading the message
			// ID and reporting the open; the report is made only after the screen has been
			// started.
			try {
				parseExtra(context, bundle);
				JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// The connection state comes straight from the intent, and is false when the extra is
			// absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
    }

	/**
	 * Each value is read with a typed getter: the notification ID as an int, the connection flag
	 * as a boolean and every other key as a string.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}


		}
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {

	}

	public void parseExtra(Context context, Bundle bundle){
		try {
			String extraStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
			JSONObject jsonExtra = new JSONObject(extraStr);
			// For example, {"jump":{"s":{"s":"12"}}} passes this check and the "s" branch below,
			// and starts ShopActivity with shopID "12"; without "jump" nothing is started.
			if(!jsonExtra.isNull("jump")){
				Bundle bd = new Bundle();
				jsonExtra = new JSONObject(jsonExtra.getString("jump"));
				// Only one target is opened, checked in the order "u" (web page with title "t" and
				// url "u"), then "s", then "g"; each value is itself parsed as a JSON object.
				if(!jsonExtra.isNull("u")){
					Intent itt = new Intent();
					String web = jsonExtra.getString("u");
					JSONObject jsonWeb = new JSONObject(web);
					String tittle = jsonWeb.getString("t");
					String url = jsonWeb.getString("u");
					bd.putString("url", url);
					bd.putString("title", tittle);
					itt.setClass(context, HtmlActivity.class);
					itt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
					itt.putExtras(bd);
					context.startActivity(itt);
				}else if(!jsonExtra.isNull("s")){
					Intent itt = new Intent();
					String shop = jsonExtra.getString("s");
					JSONObject jsonShop = new JSONObject(shop);
					String shopID = jsonShop.getString("s");
					bd.putString("shopID", shopID);
					itt.setClass(context, ShopActivity.class);
					itt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
					itt.putExtras(bd);
					context.startActivity(itt);
				}else if(!jsonExtra.isNull("g")){
					Intent itt = new Intent();
					String goods = jsonExtra.getString("g");
					JSONObject jsonGoods = new JSONObject(goods);
					String goodsID = jsonGoods.getString("g");
					bd.putString("pdtId",goodsID);
					itt.setClass(context, ProductActivity.class);
					itt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
					itt.putExtras(bd);
					context.startActivity(itt);
				}
			}
		} catch (Exception e) {
			// Any parse or launch failure, including missing extras or a missing inner field,
			// falls back to the message list screen.
			e.printStackTrace();
			Intent i = new Intent(context, JpushMessageActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

	@SuppressLint("NewApi")
	public static void parseExtra(Context context, JSONObject jsonExtra){
		try {
			// A null or empty object starts nothing.
			if(jsonExtra!=null && jsonExtra.length()>0){
				Map<String, Object> map = getData(jsonExtra);
				Intent i = new Intent(context,(Class<?>) map.get(CLAZZ));
				i.putExtras((Bundle) map.get(BUNDLE));
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Intent i = new Intent(context, JpushMessageActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

	/**
	 * Each top-level value is parsed with JsonParser into a string map. For example, a key "g"
	 * with value {"g":"88"} gives ProductActivity with pdtId "88".
	 */
	public static Map<String, Object> getData( JSONObject jsonExtra ){
		Map<String ,Object> map = new HashMap<String, Object>();
		boolean flag = true;
		try {
			Iterator<String> keys = jsonExtra.keys();
			Class<?> clazz = null;
			Bundle bd = new Bundle();
			while(keys.hasNext()){
				String key = keys.next();
				Map<String, String> jsonMap = (Map<String, String>) JsonParser.parse(jsonExtra.getString(key),Object.class);
				// Keys are matched by substring, not by equality, and "s" is tested before "g",
				// "c" and "u". So a key such as "gs" takes the shop branch.
				if(key.contains("s")){
					if(clazz == null)
						clazz = ShopActivity.class;
					bd.putString("shopID",jsonMap.get("s"));
				}else if(key.contains("g")){
					if(clazz == null)
						clazz = ProductActivity.class;
					bd.putString("pdtId",jsonMap.get("g"));
				}else if(key.contains("c")){
					if(clazz==null)
						clazz = ProductListActivity.class;
					// A category jump opens the product list with an empty search text.
					bd.putString("searchKey","");
					bd.putString("clsId",jsonMap.get("c"));
				}else if(key.contains("u")){
					if(clazz == null)
						clazz = HtmlActivity.class;
					bd.putString("url", jsonMap.get("u"));
					bd.putString("title",jsonMap.get("t"));
				}
			}
			// If no key matched, the message screen is used and the flag is set to false.
			if(clazz==null){
				clazz = JpushMessageActivity.class;
				flag = false;
			}
			map.put(CLAZZ,clazz);
			map.put(BUNDLE,bd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If an exception was thrown, the map holds only this flag, still true, with no class or
		// Bundle.
		map.put(FLAG,flag);
		return map;
	}
	
}
