/*
 * Sends a third-party login request described entirely by the caller. commit stores the URL,
 * request method and parameter list, shows a loading dialog and starts a task. The task copies
 * those values and the callback into final fields when it is constructed, so a later commit cannot
 * change what a running task uses. The background step returns the raw response text.
 * onPostExecute then dismisses the dialog and passes the URL, a success flag and either the body
 * or a failure message to the callback.
 */
package com.hx.o2o.framework.httpcontrol;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DialogUtil;
import com.hx.o2o.framework.utils.HttpUtils_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

/**
 * 第三方登录请求网络
 */
public class ThirdPartyLoginControl {
	Context context;
	private Dialog dialog;
	IsScuccessCallBack callback;
	private String uri;
	private List<NameValuePair> params;
	/**
	 * Passed unchanged to HttpUtils_2.getEntity as its request method argument.
	 */
	private int requestMethod;

	public ThirdPartyLoginControl(Context context) {
		this.context = context;
	}
    
	public void commit(String uri,int requestMethod,List<NameValuePair> params,
			IsScuccessCallBack callback) {
		this.callback = callback;
		this.uri = uri;
		this.requestMethod=requestMethod;
		this.params=params;
		dialog = DialogUtil.createLoadingDialog(context, null);
		dialog.show();
		BaseAsyncTask task = new BaseAsyncTask();
		task.execute();
	}
	
	/**
	 * 联网请求
	 * 
	 */
	private class BaseAsyncTask extends AsyncTask<Void, Void, String> {
		/**
		 * These initializers run when new BaseAsyncTask() executes in commit, capturing the values
		 * commit has just set.
		 */
		private final String uri = ThirdPartyLoginControl.this.uri;
		private final List<NameValuePair> params = ThirdPartyLoginControl.this.params;
		private final int requestMethod = ThirdPartyLoginControl.this.requestMethod;
		private final Dialog dialog = ThirdPartyLoginControl.this.dialog;
		private final IsScuccessCallBack callback = ThirdPartyLoginControl.this.callback;

		@Override
		protected String doInBackground(Void... params) {
			InputStream is = null;
			String data = null;
			try {
				// this.params selects the task's copy, because the varargs parameter of this
				// method is also named params.
				HttpEntity entity = HttpUtils_2.getEntity(uri, this.params,
						requestMethod,true);
				is = entity.getContent();
				BufferedReader read = new BufferedReader(
						new InputStreamReader(is));
				data = "";
				String line = null;
				while ((line = read.readLine()) != null) {
					data += line;
				}
				ContentUtil.makeLog("响应data:", "" + data);
            } catch (Exception e) {
    			e.printStackTrace();
    			// Reset so that a body that was only partly read is never reported as success.
    			data = null;
			} finally {
				// The stream is closed here on the background thread, on both the success and the
				// failure path.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
            }
			return data;
		}
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The dialog is dismissed before the callback runs, in both outcomes.
			dialog.dismiss();
			if (data != null) {
				try {
					// Any exception thrown by the callback is caught and printed here.
					callback.isSuccess(uri,true,data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Passing uri back lets a single callback tell several requests apart.
				callback.isSuccess(uri, false, "网络请求失败");
			}
		}
	}
	public interface IsScuccessCallBack {
		public void isSuccess(String uri,boolean isSuccess,String data);
	}
}
