/*
 * Submits a product review with up to five pictures. commit stores the callback and endpoint,
 * packs fourteen form fields into a list, logs them in sorted order, shows a loading dialog and
 * starts a background task. The task reads the reply through HttpUtils_2 in mode 2 and parses it
 * as JSON. onPostExecute looks at "ok" to choose a toast and tells the callback. The task reads
 * uri, params, dialog and callback from the outer instance at run time.
 */
package com.hx.o2o.framework.httpcontrol;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DialogUtil;
import com.hx.o2o.framework.utils.HttpUtils_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交晒单
 */
public class SunsingleControl {
	Context context;
	private Dialog dialog;
	/**
	 * Receives true only when the server's "ok" reads "true", and false only when no JSON came
	 * back. Other replies produce a toast alone.
	 */
	IsScuccessCallBack callback;
	private String uri;
	private List<NameValuePair> params;

	public SunsingleControl(Context context) {
		this.context = context;
	}
    
	public void commit(String orderSn,String productGoodsId,String pdtName,String content,String commentRank,String productType,String pdtCode,String showPic1,String showPic2,String showPic3,String showPic4,String showPic5 ,String userid,String nickname,
			IsScuccessCallBack callback) {
		this.callback = callback;
		uri = HttpConstant.sunsingleURL;
		
		// All fourteen keys use the "vo." prefix. Note that the userid argument is sent under
		// "vo.userId", and the five pictures go as separate fields, showPic1 to showPic5.
		params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("vo.orderSn", orderSn));
        params.add(new BasicNameValuePair("vo.productGoodsId", productGoodsId));
        params.add(new BasicNameValuePair("vo.pdtName", pdtName));
        params.add(new BasicNameValuePair("vo.content", content));
        params.add(new BasicNameValuePair("vo.commentRank", commentRank));
        params.add(new BasicNameValuePair("vo.productType", productType));
        params.add(new BasicNameValuePair("vo.pdtCode", pdtCode));
        params.add(new BasicNameValuePair("vo.showPic1", showPic1));
        params.add(new BasicNameValuePair("vo.showPic2", showPic2));
        params.add(new BasicNameValuePair("vo.showPic3", showPic3));
        params.add(new BasicNameValuePair("vo.showPic4", showPic4));
        params.add(new BasicNameValuePair("vo.showPic5", showPic5));
        params.add(new BasicNameValuePair("vo.userId", userid));
        params.add(new BasicNameValuePair("vo.nickname", nickname));
        
		// Built only for the log. Name and value are concatenated directly, for example
		// "vo.commentRank" and "5" give "vo.commentRank5".
		List<String> list = new ArrayList<String>();
		for (NameValuePair nameValuePair : params) {
			String k = nameValuePair.getName();
			String v = nameValuePair.getValue();
			list.add(k + v);
		}

		String strs[] = list.toArray(new String[list.size()]);
		// This ordering affects only the logged text. params itself is sent unsorted.
		Arrays.sort(strs, String.CASE_INSENSITIVE_ORDER);
		ContentUtil.makeLog("提交晒单参数", "" + ContentUtil.toString(strs));
		// Shown before the task starts and dismissed in onPostExecute once the reply is handled.
		dialog = DialogUtil.createLoadingDialog(context, null);
		dialog.show();
		BaseAsyncTask task = new BaseAsyncTask();
		task.execute();
	}
	
	/**
	 * 联网请求
	 * 
	 */
	class BaseAsyncTask extends AsyncTask<Void, Void, JSONObject> {
		/**
		 * Held on the task so the stream opened in the background can be closed after the JSON has
		 * been read.
		 */
		private InputStream is;

		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject jsonObjectF = null;
			try {
				// Qualified with the outer class because the varargs parameter named params hides
				// the field.
				HttpEntity entity = HttpUtils_2.getEntity(uri, SunsingleControl.this.params,
						2);
				is = entity.getContent();
				BufferedReader read = new BufferedReader(
						new InputStreamReader(is));
				String data = "";
				String line = null;
				// Line breaks are dropped while joining. The JSON still parses because breaks
				// between tokens are only whitespace.
				while ((line = read.readLine()) != null) {
					data += line;
				}
				ContentUtil.makeLog("响应json", "" + data);
				JSONObject jsonObject = new JSONObject(data);
				jsonObjectF = jsonObject;
            } catch (Exception e) {
    			e.printStackTrace();
			}
			return jsonObjectF;
		}
		@Override
		protected void onPostExecute(JSONObject s) {
			super.onPostExecute(s);
			if (s != null) {
				try {
					
					// A missing "ok" raises JSONException, which skips both the toast and the
					// callback.
					String s1 = s.getString("ok");
					ContentUtil.makeLog("status", "" + s1);
					if ("true".equals(s1)) {
						ContentUtil.makeToast(context,  "提交成功");
						callback.isSuccess(true);
					} else {
						ContentUtil.makeToast(context, "提交失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					// The dialog is dismissed here, together with closing the stream.
					if (is != null) {
						try {
							is.close();
							dialog.dismiss();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				dialog.dismiss();
				ContentUtil.makeToast(context, "网络请求失败");
				callback.isSuccess(false);
			}
		}

	}
	public interface IsScuccessCallBack {
		public void isSuccess(boolean isSuccess);
	}
}
