/*
 * Submits a return request. commit stores the callback and endpoint, packs twelve form fields into
 * a name-value list, logs them in sorted order, shows a loading dialog and starts a background
 * task. The task fetches the response through HttpUtils_2 in mode 2 and parses it as JSON.
 * onPostExecute then checks its "ok" field on the UI thread, shows a toast and reports to the
 * callback. uri, params, dialog and callback are instance fields, and the task reads them from the
 * outer object while it runs.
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
 * 提交退货
 */
public class RegoodsControl {
	Context context;
	private Dialog dialog;
	/**
	 * Called with true only when "ok" reads "true", and with false only when no JSON was obtained.
	 * A reply with any other "ok" value shows a toast and calls nothing.
	 */
	IsScuccessCallBack callback;
	private String uri;
	private List<NameValuePair> params;

	public RegoodsControl(Context context) {
		this.context = context;
	}
    
	public void commit(String returnConsignee,String returnMobile,String returnTel,String communicationLog,String returnGoodsCount,String returnReason,String returnDesc,String relatingOrderSn,String operator,String orderItemId,String imgStr ,String returnSn,
			IsScuccessCallBack callback) {
		this.callback = callback;
		uri = HttpConstant.regoodsURL;
		
		// A new list is built on every call. Ten keys carry the "vo." prefix, while orderItemId
		// and imgStr are sent without it.
		params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("vo.returnConsignee", returnConsignee));
        params.add(new BasicNameValuePair("vo.returnMobile", returnMobile));
        params.add(new BasicNameValuePair("vo.returnTel", returnTel));
        params.add(new BasicNameValuePair("vo.communicationLog", communicationLog));
        params.add(new BasicNameValuePair("vo.returnGoodsCount", returnGoodsCount));
        params.add(new BasicNameValuePair("vo.returnReason", returnReason));
        params.add(new BasicNameValuePair("vo.returnDesc", returnDesc));
        params.add(new BasicNameValuePair("vo.relatingOrderSn", relatingOrderSn));
        params.add(new BasicNameValuePair("vo.operator", operator));
        params.add(new BasicNameValuePair("orderItemId", orderItemId));
        params.add(new BasicNameValuePair("imgStr", imgStr));
        params.add(new BasicNameValuePair("vo.returnSn", returnSn));
        
		// These strings are only for logging. Each one joins name and value with no separator, so
		// "vo.returnTel" with "123" becomes "vo.returnTel123". The request still sends params in
		// insertion order.
		List<String> list = new ArrayList<String>();
		for (NameValuePair nameValuePair : params) {
			String k = nameValuePair.getName();
			String v = nameValuePair.getValue();
			list.add(k + v);
		}
		String strs[] = list.toArray(new String[list.size()]);
		// Sorting ignores case, so the logged fields appear in name order no matter how the
		// letters are capitalised.
		Arrays.sort(strs, String.CASE_INSENSITIVE_ORDER);
		ContentUtil.makeLog("提交退货参数", "" + ContentUtil.toString(strs));
		// The dialog is created and shown on the calling thread before the task starts. Only
		// onPostExecute dismisses it.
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
		 * Kept as a field so onPostExecute can close the response stream after the JSON has been
		 * handled.
		 */
		private InputStream is;

		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject jsonObjectF = null;
			try {
				// The outer params must be qualified here because the varargs parameter of this
				// method has the same name.
				HttpEntity entity = HttpUtils_2.getEntity(uri, RegoodsControl.this.params,
						2);
				is = entity.getContent();
				BufferedReader read = new BufferedReader(
						new InputStreamReader(is));
				String data = "";
				String line = null;
				// Lines are joined with their breaks dropped. JSON parsing tolerates this, since
				// line breaks between tokens are only whitespace.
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
					
					// Throws JSONException if "ok" is missing.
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
					// The dialog is dismissed inside this block, in the same step that closes the
					// stream.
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
