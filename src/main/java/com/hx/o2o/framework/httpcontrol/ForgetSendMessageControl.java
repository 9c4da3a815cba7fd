/*
 * Asks the server to send an SMS verification code to a phone number and reports the result
 * through a callback. commit() builds the single mobilephone pair, passes it through
 * MD5Utils.getMD5uri, shows a loading dialog and starts BaseAsyncTask, which posts the pairs off
 * the main thread and parses the JSON reply. onPostExecute toasts the server's message. On success
 * it stores the returned code in ForgetPasswordActivity.shallchecknum and hands the comment field
 * to the callback as the session.
 */
package com.hx.o2o.framework.httpcontrol;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.hx.library.utils.MD5Utils;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DialogUtil;
import com.hx.o2o.framework.utils.HttpUtils_2;
import com.hx.o2o.module.b2c.ForgetPasswordActivity;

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
 * 用于发送短信验证码
 */
public class ForgetSendMessageControl {

	Context context;

	

	private List<NameValuePair> params;
	private String uri;

	IsScuccessCallBack callback;
	private Dialog dialog;
	private String phoneNumber;

	public ForgetSendMessageControl(Context context) {
		this.context = context;
	}

	// 接口回调
	public interface IsScuccessCallBack {
		public void isSuccess(boolean isSuccess, String sessionid);
	}

	/**
	 * Runs on the main thread; uri, params and callback are stored in fields before execute()
	 * because the task reads them from this instance.
	 */
	public void commit(String phoneNumber, IsScuccessCallBack callback) {
		this.callback = callback;
		uri = HttpConstant.forgetSendPasswordURL;

		this.phoneNumber = phoneNumber;
		params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("mobilephone", phoneNumber));

		// 加MD5后的url
		params = MD5Utils.getMD5uri(params);

		List<String> list = new ArrayList<String>();
		for (NameValuePair pair : params) {
			String key = pair.getName();
			String value = pair.getValue();
			String keyAndValue = key + value;
			list.add(keyAndValue);
		}

		String[] content = list.toArray(new String[list.size()]);
		Arrays.sort(content, String.CASE_INSENSITIVE_ORDER);

		dialog = DialogUtil.createLoadingDialog(context, null);
		dialog.show();

		new BaseAsyncTask().execute();
	}

	class BaseAsyncTask extends AsyncTask<Void, Void, JSONObject> {

		private InputStream is;

		private String session;

		@Override
		protected JSONObject doInBackground(Void... arg0) {
			try {
				// 提交数据进行网络请求
				HttpEntity entity = HttpUtils_2.getEntity(uri, params, 2);

				// 获取返回的数据
				is = entity.getContent();

				BufferedReader read = new BufferedReader(
						new InputStreamReader(is));

				String res = "";
				while (true) {
					String line = read.readLine();
					if (line == null) {
						break;
					}
					// Lines are concatenated with no separator, which is enough for a JSON reply.
					res += line;

				}
				ContentUtil.makeLog("响应json", "" + res);

				return new JSONObject(res);

			} catch (Exception e) {
				// Returning null sends onPostExecute to its network-failure branch.
				e.printStackTrace();
				return null;
			}
		}

		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result != null) {
				try {

					String status = result.getString("ok");
					ContentUtil.makeLog("status", "" + status);

					// The server's message is toasted before the status is checked, so it appears
					// on both success and failure; a missing message key throws JSONException and
					// no callback is made.
					String message = result.getString("message");
					ContentUtil.makeToast(context, message);
					if ("true".equals(status)) {
						// The comment field goes to the callback as the session id, and
						// data.validate is written to the static shallchecknum of
						// ForgetPasswordActivity.
						session = result.getString("comment");
						// 从data对象中取出验证码
						ForgetPasswordActivity.shallchecknum = result.getJSONObject("data").getString("validate");
						callback.isSuccess(true, session);
					} else {
						callback.isSuccess(false, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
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
				callback.isSuccess(false, null);
			}
		}
	};
}
