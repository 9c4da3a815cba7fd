/*
 * Sends an HTTP request through a custom HttpClient and reports the outcome to an
 * IsScuccessCallBack as a success flag and the response text. Each commit overload first adds the
 * stored session id and city region id to the caller's parameter map. It then builds the
 * NameValuePair list and the HttpParams, hashed through MD5Utils when setForbiden was called, and
 * optionally shows a loading dialog. doHttpForHttpUrlConnection then picks GET or POST, and its
 * handler parses the response body. The handler checks the "ok" flag and shows toasts, and every
 * handler path that reaches the callback dismisses the dialog first. All request state lives in
 * instance fields, so a single instance serves one request at a time.
 */
package com.hx.o2o.framework.httpcontrol;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.hx.library.utils.MD5Utils;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.httpcontrol.httpurlconnection.HttpClient;
import com.hx.o2o.framework.httpcontrol.httpurlconnection.HttpHandler;
import com.hx.o2o.framework.httpcontrol.httpurlconnection.HttpHeaders;
import com.hx.o2o.framework.httpcontrol.httpurlconnection.HttpParams;
import com.hx.o2o.framework.httpcontrol.httpurlconnection.HttpResponse;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DialogUtil;
import com.hx.o2o.framework.utils.HttpUtils_2;
import com.hx.o2o.framework.utils.Tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpControl {
	// ui var
	private Dialog dialog;
	// data var
	private String uri; // 地址

	private HttpParams mHttpParams;

	private HttpClient mHttpClient;

	private List<NameValuePair> mParams;

	private IsScuccessCallBack callback;

	private int method;

	private boolean mIsShowDialog;
	private Context context;

	private String mText;
	private BaseAsyncTask mBaseAsyncTask;

	/**
	 * Read inside commit by addParams and fomatHttpParams, so setForbiden only affects requests
	 * committed after it is called.
	 */
	private boolean isForbiden;
	private boolean needCookie;

	public HttpControl(Context context) {
		this.context = context;
	}

	public interface IsScuccessCallBack {

		public void isSuccess(boolean isScuccess, String result);

	}

	/**
	 * This overload passes the needCookie field rather than a fixed value. A fresh instance sends
	 * no cookies, but after a call with needCookie true, later calls here keep sending them.
	 */
	public void commit(int method, String action, Map<String, String> maps, boolean isDialog, IsScuccessCallBack callback){

		commit(method,action,maps,needCookie, isDialog,callback);
	}

	public void commit(int method, String action, Map<String, String> maps,boolean needCookie, boolean isDialog, IsScuccessCallBack callback){
		try {
			this.method = method;
			this.callback = callback;
			uri = action;
			this.mIsShowDialog = isDialog;
			this.needCookie=needCookie;
			mParams = new ArrayList<NameValuePair>();

			// An empty session id is treated as "not loaded yet" and is read from the stored login
			// profile. A null id skips this reload and also skips the session parameter below.
			if ("".equals(UserDataManager.sessionId)) {
				LoginBlock loginBlock = new LoginBlock(context);
				UserProfileBean mUserProfileBean = loginBlock
						.getUserProfile();
				if (mUserProfileBean != null) {
					UserDataManager.sessionId = mUserProfileBean
							.getSessionId();
				}
			}

			if (UserDataManager.sessionId != null) {
				if (maps == null) {
					maps = new HashMap<String, String>();
				}
				// When the caller passes a map, it is modified in place, so the caller's map
				// afterwards contains APP_SYSTEM_SESSION_ID and APP_REGION_ID.
				maps.put("APP_SYSTEM_SESSION_ID", UserDataManager.sessionId);
			}

			if (UserDataManager.mCityRegion == null) {
				UserDataManager.getCity();
			}

			if (UserDataManager.mCityRegion != null) {
				if (maps == null) {
					maps = new HashMap<String, String>();
				}
				maps.put("APP_REGION_ID", UserDataManager.mCityRegion.getRegionId() + "");
			}

			// 添加参数
			if (maps != null && maps.size() > 0) {
				addParams(maps);
			}

			// If no map was given and neither a session id nor a region exists, maps is still null
			// here and is passed to fomatHttpParams as null.
			mHttpParams = fomatHttpParams(maps);

			if (mIsShowDialog) {
				dialog = DialogUtil.createLoadingDialog(this.context, null);
				dialog.show();
			}

			doHttpForHttpUrlConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This overload always sends no cookies, unlike the shorter overload, which reuses the
	 * needCookie field.
	 */
	public void commit(int method, String action, Map<String, String> maps,
			boolean isDialog, String text, IsScuccessCallBack callback) {
		commit(method, action, maps,false ,isDialog, text, callback);
	}

	/**
	 * The text argument controls failure toasts: null shows the server's "message", an empty
	 * string shows nothing, and any other value is shown as-is.
	 */
	public void commit(int method, String action, Map<String, String> maps,
			boolean needCookie, boolean isDialog, String text, IsScuccessCallBack callback) {
		try {
			this.method = method;
			this.callback = callback;
			uri = action;
			this.mIsShowDialog = isDialog;
			this.mText = text;
			this.needCookie=needCookie;
			
			mParams = new ArrayList<NameValuePair>();

			if ("".equals(UserDataManager.sessionId)) {
				LoginBlock loginBlock = new LoginBlock(context);
				UserProfileBean mUserProfileBean = loginBlock
						.getUserProfile();
				if (mUserProfileBean != null) {
					UserDataManager.sessionId = mUserProfileBean
							.getSessionId();
				}
			}

			if (UserDataManager.sessionId != null) {
				if (maps == null) {
					maps = new HashMap<String, String>();
				}
				maps.put("APP_SYSTEM_SESSION_ID", UserDataManager.sessionId);
			}

			if (UserDataManager.mCityRegion == null) {
				UserDataManager.getCity();
			}

			if (UserDataManager.mCityRegion != null) {
				if (maps == null) {
					maps = new HashMap<String, String>();
				}
				maps.put("APP_REGION_ID", UserDataManager.mCityRegion.getRegionId() + "");
			}
			
			
			// 添加参数
			if (maps != null && maps.size() > 0) {
				addParams(maps);
			}

			mHttpParams = fomatHttpParams(maps);

			if (mIsShowDialog) {
				dialog = DialogUtil.createLoadingDialog(this.context, null);
				dialog.show();
			}

			doHttpForHttpUrlConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setForbiden() {
		this.isForbiden = true;
	}
	
	/**
	 * Dismisses the dialog only if this request asked for one. Exceptions from dismiss are
	 * printed, so handler paths still reach the callback.
	 */
	private void dialogDismiss() {
		try {
			if (mIsShowDialog && dialog != null) {
				dialog.dismiss();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void doHttpForHttpUrlConnection() {

		try {
			HttpHandler httpHandler = new HttpHandler() {

				@Override
				public void onCancel(HttpResponse response) {
					dialogDismiss();
				}

				@Override
				public void onError(HttpResponse response) {
					dialogDismiss();
					if (mIsShowDialog) {
						ContentUtil.makeToast(context, "网络异常，请稍后重试！");
					}
					callback.isSuccess(false, null);
				}

				@Override
				public void onRetry(HttpResponse response) {
				}

				@Override
				public void onSuccess(HttpResponse response) {
					// A null response is handled like onError: the dialog is dismissed, a
					// network-error toast appears if the dialog was shown, and the callback gets
					// false with null.
					if (response != null) {
						{
							try {
								// get object
								JSONObject jsonObject = new JSONObject(
										response.responseBody);
								String status = jsonObject.getString("ok");

								ContentUtil.makeLog(context, "http status", "url: " + response.url+"\n"+"status: " + status);
								ContentUtil.makeLog(context, "http responseBody", ""+ response.responseBody);

								if ("true".equals(status)) {
									// On success, the callback receives the object re-serialised
									// through parse, not the raw responseBody text.
									callback.isSuccess(true, parse(jsonObject.toString()));
								} else {
									// Failure toasts appear only for requests that showed a
									// loading dialog. Requests without one fail silently apart
									// from the callback.
									if (mIsShowDialog) {
										if (mText == null) {
											String message = null;
											try {
												message = jsonObject.getString("message");
											} catch (Exception e) {
											}
											// interceptString may turn the message into null, for
											// example for a message containing "null", and in that
											// case no toast is shown.
											if (message != null) {
												message = interceptString(message);
												if (message != null) {
													ContentUtil.makeToast(context, message);
												}
											} else {
												ContentUtil.makeToast(context, "没有数据");
											}
										} else {
											if (!"".equals(mText)) {
												ContentUtil.makeToast(
														context, mText);
											}
										}
									}
									callback.isSuccess(false,
											response.responseBody);
								}

							} catch (JSONException e) {
								// A body that is not JSON, or has no "ok" key, ends up here and is
								// reported as a failure together with the raw body.
								e.printStackTrace();
								callback.isSuccess(false, response.responseBody);
							} finally {
								dialogDismiss();
							}
						}

					} else {
						{
							dialogDismiss();
							if (mIsShowDialog) {
								ContentUtil.makeToast(context,
										"网络异常，请稍后重试！");
							}
							callback.isSuccess(false, null);
						}
					}
				}

				@Override
				public void onStart(HttpResponse response) {

				}

			};
			try {
				// keep the session id out of the logs
				String paramString = mHttpParams.getParamString();
				// The session id is masked before logging. For example, with id "abc",
				// "APP_SYSTEM_SESSION_ID=abc" is logged as "APP_SYSTEM_SESSION_ID=***".
				if (paramString != null && !TextUtils.isEmpty(UserDataManager.sessionId)) {
					paramString = paramString.replace(UserDataManager.sessionId, "***");
				}
				ContentUtil.makeLog("http uri: ", "" + uri + "?" + paramString);
				ContentUtil.makeLog("http params: ", paramString);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// A new client is created per request, so cancel only reaches the client of the most
			// recent commit.
			mHttpClient = new HttpClient();
			HttpHeaders headres = null;

			// Cookies are read from the WebView CookieManager for the request URI. When there are
			// none, the headers stay null and the request goes out without a cookie header.
			if (needCookie) {
				CookieSyncManager.createInstance(context);
				CookieManager cookieManager = CookieManager.getInstance();

				cookieManager.setAcceptCookie(true);
				String cookiesStr = cookieManager.getCookie(uri);
				if (!TextUtils.isEmpty(cookiesStr)) {
					headres = new HttpHeaders();
					headres.addHeader("cookie", cookiesStr);
				}
			}
			// A method value of 1 sends GET. Every other value, including 0, sends POST.
			if (1 == method) {
				mHttpClient.get(uri, headres, mHttpParams, httpHandler);
			} else {
				mHttpClient.post(uri, headres, mHttpParams, httpHandler);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialogDismiss();
		}
	}

	/**
	 * Entries with a null key or a null value are dropped. A failure on one entry is printed and
	 * the loop continues with the next.
	 */
	private void addParams(Map<String, String> maps) {
		// 循环添加http参数
		try {
			Set<Entry<String, String>> set = maps.entrySet();
			Iterator<Entry<String, String>> it = set.iterator();
			while (it.hasNext()) {
				try {
					Entry<String, String> entry = (Entry<String, String>) it
							.next();

					if (entry != null && entry.getKey() != null
							&& entry.getValue() != null) {
						mParams.add(new BasicNameValuePair(entry.getKey(),
								"" + entry.getValue()));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// In forbidden mode, the list is replaced by the result of MD5Utils.getMD5uri. The
			// HttpParams built by fomatHttpParams is what doHttpForHttpUrlConnection sends.
			if (isForbiden) {
				mParams = MD5Utils.getMD5uri(mParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * When forbidden, the map is transformed through MD5Utils.getMD5Params. Otherwise the same map
	 * object, possibly null, is wrapped unchanged.
	 */
	private HttpParams fomatHttpParams(Map<String, String> maps) {

		Map<String, String> params;

		if (isForbiden) {
			params = MD5Utils.getMD5Params(maps);
		} else {
			params = maps;
		}
		return new HttpParams(params);
	}

	/**
	 * Returns its input unchanged. Because it is public and not final, a subclass can override it
	 * to change what a successful callback receives.
	 */
	public String parse(String result) {

		return result;

	}

	/**
	 * Dismisses the dialog first, then stops any task and every request on the current client.
	 * Errors are printed, not thrown.
	 */
	public void cancel() {
		try {
			dialogDismiss();

			if (mBaseAsyncTask != null && !mBaseAsyncTask.isCancelled()) {
				mBaseAsyncTask.cancel(true);
			}

			if(mHttpClient != null){
				mHttpClient.cancelAll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class BaseAsyncTask extends AsyncTask<Void, Void, String> {

		private InputStream is;

		@Override
		protected String doInBackground(Void... params) {
			String jsonString = null;
			try {

				boolean isNetworkConnected = Tools.isNetworkConnected(context);

				if (isNetworkConnected) {

					HttpEntity httpEntity = HttpUtils_2.getEntity(uri,
							HttpControl.this.mParams, method);

					jsonString = parseHttpEntity(httpEntity);

					ContentUtil.makeLog(context, "json string", ""
							+ jsonString);

				}

			} catch (Exception e) {
				jsonString = null;
				dialogDismiss();
				e.printStackTrace();
			} finally {
				try {
					if (is != null) {
						is.close();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return jsonString;
		}

		@Override
		protected void onPostExecute(String jsonString) {
			super.onPostExecute(jsonString);

			try {
				if (jsonString != null) {

					try {
						// get object
						JSONObject jsonObject = new JSONObject(jsonString);
						String status = jsonObject.getString("ok");

						ContentUtil.makeLog(context, "http status", ""+ status);


						if ("true".equals(status)) {

							callback.isSuccess(true, parse(jsonObject.toString()));

						} else {
							{

								if (mText == null) {
									String message = null;
									try {
										message = jsonObject.getString("message");
									} catch (Exception e) {
									}
									if (message != null) {
										message = interceptString(message);
										if (message != null) {
											ContentUtil.makeToast(context, message);
										}
									} else {
										ContentUtil.makeToast(context, "没有数据");
									}
								} else {
									if (!"".equals(mText)) {
										ContentUtil.makeToast(context, mText);
									}
								}
							}
							callback.isSuccess(false, jsonString);
						}

					} catch (JSONException e) {

						e.printStackTrace();
					}
				} else {
					{
						dialogDismiss();
						ContentUtil.makeToast(context, "网络异常，请稍后重试！");
						callback.isSuccess(false, null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				dialogDismiss();
				ContentUtil.makeToast(context, "网络异常，请稍后重试！");
				callback.isSuccess(false, null);
			} finally {
				dialogDismiss();
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * The "no_login" check runs first. A message such as "no_login null" therefore clears the
	 * login cache and returns the re-login text instead of null.
	 */
	private String interceptString(String tempString) {
		String message = tempString;

		if (message != null && message.contains("no_login")) {
			
			LoginBlock loginBlock = new LoginBlock(context);
			loginBlock.clearCache();

			message = "网络异常，请重新登录！";
		} else if (message != null && message.contains("null")) {
			message = null;
		}
		return message;
	}

	/**
	 * Returns null for a null entity or for a read error. Line breaks are dropped, because each
	 * line is appended without a separator.
	 */
	private String parseHttpEntity(HttpEntity httpEntity) {
		String result = null;
		if (httpEntity != null) {
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(httpEntity.getContent()));
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);

				}
				reader.close();

				result = sb.toString();

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
