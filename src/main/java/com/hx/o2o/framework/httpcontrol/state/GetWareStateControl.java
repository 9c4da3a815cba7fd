/*
 * Asks the server whether a product can be commented on or has already been commented on, and
 * reports the answer through a callback. commit stores the callback, endpoint and form parameters
 * in fields, then starts a BaseAsyncTask that reads them from the outer instance on a background
 * thread, sends the request and parses the body as JSON. onPostExecute runs on the main thread and
 * turns the "ok" and "message" fields into the callback's flag and text. Because these fields are
 * shared, a second commit made before the first task reads them replaces the first call's
 * parameters and callback.
 */
package com.hx.o2o.framework.httpcontrol.state;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.HttpUtils_2;
import com.hx.o2o.framework.utils.Tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品的评论的状态(是否可评论,是否已评论)
 * 
 */
public class GetWareStateControl {
	Context context;
	private String uri;
	private List<NameValuePair> params;
	private Dialog dialog;
	IsScuccessCallBack callback;

	/**
	 * 是否成功的监听
	 * 
	 */
	public interface IsScuccessCallBack {
		/**
		 * flag is false with an empty message when there is no network or the request or JSON
		 * parsing throws.
		 */
		public void isSuccess(boolean flag,String message);
	}
	public GetWareStateControl(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 提交的方法
	 */
	public void commit(String commodityId,String commentType,IsScuccessCallBack callback) {
		
		this.callback = callback;
		uri = HttpConstant.WARE_COMMENT_STATE;
		
		if (commodityId!=null&&commentType!=null) {
			params = new ArrayList<NameValuePair>();
			// When the cached session id is empty, the one from the stored user profile is copied
			// into the static UserDataManager field, so later requests from any control reuse it.
			if ("".equals(UserDataManager.sessionId)) {
				LoginBlock loginBlock = new LoginBlock(context);
				UserProfileBean userProfile = loginBlock.getUserProfile();
				if (userProfile != null) {
					UserDataManager.sessionId = userProfile.getSessionId();
				}
			}
			// The form pairs are the session id, then the product id under "goodsId", then the
			// comment type.
			params.add(new BasicNameValuePair("APP_SYSTEM_SESSION_ID", UserDataManager.sessionId));
			params.add(new BasicNameValuePair("goodsId", commodityId));
			params.add(new BasicNameValuePair("type", commentType));
			
			
			
		}
		new BaseAsyncTask().execute();
		
	}

	/**
	 * 
	 * 异步获取数据
	 */

	class BaseAsyncTask extends AsyncTask<Void, Void, JSONObject> {

		private InputStream is;

		@Override
		protected JSONObject doInBackground(Void... params) {
			try {
				boolean  isNetwork= Tools.isNetworkConnected(context);
				if (isNetwork) {
					HttpEntity entity = HttpUtils_2.getEntity(uri, GetWareStateControl.this.params, 2);
					is = entity.getContent();
					BufferedReader read = new BufferedReader(new InputStreamReader(is));
					String s = "";
					String line;
					// Lines are joined with no separator, which keeps the JSON text intact.
					while ((line = read.readLine()) != null) {
						s = s + line;
					}
					ContentUtil.makeLog("响应json", s + "");
					return new JSONObject(s);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached with no network or after any exception, and onPostExecute reports it as a
			// failed call.
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);

			if (result != null) {
				
				try {
					String status = result.getString("ok");
					// Boolean.parseBoolean ignores case, so "TRUE" or a JSON boolean true gives
					// true, while "1" or "yes" gives false.
					ContentUtil.makeLog("status", status + "");
					// The flag follows the value of "ok".
					callback.isSuccess(Boolean.parseBoolean(status),result.getString("message"));
					
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				callback.isSuccess(false,"");
			}

		}

	};

}
