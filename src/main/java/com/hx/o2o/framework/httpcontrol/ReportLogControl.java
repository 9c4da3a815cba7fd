/*
 * Uploads a log string without a dialog. commit builds a form tagged with type "Consumer". A
 * background task posts it through HttpUtils_2 in mode 2, but only when Tools reports a network
 * connection, and returns the raw response body. onPostExecute compares that body with "success"
 * and calls the callback. uri, params and callback are instance fields that the task reads when it
 * runs.
 */
package com.hx.o2o.framework.httpcontrol;

import android.content.Context;
import android.os.AsyncTask;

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

/**
 * 上传log日志
 */
public class ReportLogControl {
	Context context;
	IsScuccessCallBack callback;
	private String uri;
	private List<NameValuePair> params;

	public ReportLogControl(Context context) {
		this.context = context;
	}
    /**
     * 
     * @param log 要上传的日志
     * @param callback
     */
	public void commit(String log,IsScuccessCallBack callback) {
		this.callback = callback;
		uri = HttpConstant.COMMIT_LOG_URL;
		
		// When log is null, params keeps the list from an earlier commit, or stays null on the
		// first call.
		if(log!=null){
			
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("type", "Consumer"));
			params.add(new BasicNameValuePair("log", log));
		}
			
		BaseAsyncTask task = new BaseAsyncTask();
		task.execute();
	}
	
	/**
	 * 联网请求
	 * 
	 */
	class BaseAsyncTask extends AsyncTask<Void, Void, String> {
		private InputStream is;

		@Override
		protected String doInBackground(Void... parms) {
			String data = null;
			try {
				// With no connection, data stays null and is returned as null, so onPostExecute
				// reports false without sending a request.
				boolean isNetworkConnected = Tools.isNetworkConnected(context);
				if (isNetworkConnected) {
					HttpEntity entity = HttpUtils_2.getEntity(uri, params,
							2);
					is = entity.getContent();
					BufferedReader read = new BufferedReader(
							new InputStreamReader(is));
					// Reset to empty before reading, so a reply with an empty body yields ""
					// rather than null and is not treated as a failure.
					data = "";
					String line = null;
					while ((line = read.readLine()) != null) {
						data += line;
					}
					ContentUtil.makeLog("响应json", "" + data);
				}
				return data;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String status) {
			super.onPostExecute(status);
			if (status != null) {
				try {
					String s1 = status;
					ContentUtil.makeLog("status", "" + s1);
					// The whole body must equal "success" exactly. Any other non-null body, JSON
					// included, calls no callback.
					if ("success".equals(s1)) {
						callback.isSuccess(true);
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				// Reached when there is no connection or when the background step threw.
				callback.isSuccess(false);
			}
		}

	}
	public interface IsScuccessCallBack {
		public void isSuccess(boolean isSuccess);
	}
}
