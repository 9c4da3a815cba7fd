/*
 * Fetches version information from the server and hands the caller a map holding an "oldVersion"
 * and a "newVersion" bean. commit stores the callback, the URI and the form parameters in fields,
 * then starts BaseAsyncTask. Its background step reads those fields, posts the request through
 * HttpUtils_2 and builds a JSONObject from the response body. The main-thread step checks the "ok"
 * flag and calls PhotoJsonParser to turn the "data" object into beans before calling the callback.
 * commit must set the fields before the task starts, because the task reads them instead of taking
 * arguments.
 */
package com.hx.o2o.framework.httpcontrol;

import android.content.Context;
import android.os.AsyncTask;

import com.hx.o2o.framework.bean.VersionProfileBean;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.HttpUtils_2;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVersionListControl {
	
	// data var
	private String uri;

    /**
     * Stays null until a commit call receives a non-null userId. It is not reset afterwards, so a
     * later call with a null userId reuses the previous list.
     */
    private List<NameValuePair> params;

	IsScuccessCallBack callback;
	
	Context context;


	public GetVersionListControl(Context context) {
		this.context=context;
	}
	
	@SuppressWarnings("hiding")
	public interface IsScuccessCallBack {
		public void isSuccess(boolean isScuccess,HashMap<String,Object> hashMap);
	}

	/**
	 * The userId argument is sent as the "versionCode" form value, and "phoneType" is always "2".
	 * When userId is null, no list is built here, and the request carries whatever params already
	 * holds.
	 */
	public void commit(String userId, IsScuccessCallBack callback) {

		this.callback = callback;
		
		uri = HttpConstant.GET_VERSION;
		
		if (userId != null) {
			params = new ArrayList<NameValuePair>();
		}
		
		if (userId!=null && params != null) {
			params.add(new BasicNameValuePair("versionCode", userId));
			
			params.add(new BasicNameValuePair("phoneType", "2"));
		}
		
		// The task reads uri, params, callback and context from this instance, so a second commit
		// made before the first task finishes changes what that first task sends.
		new BaseAsyncTask().execute();
	}

	class BaseAsyncTask extends AsyncTask<Void, Void, JSONObject> {

		private InputStream is;

		@Override
		protected JSONObject doInBackground(Void... params) {

			try {

				// When there is no connection, execution falls through to return null, and
				// onPostExecute reports failure.
				boolean isNetworkConnected = Tools.isNetworkConnected(context);

				if (isNetworkConnected) {
					
					// The mode argument 2 is passed straight through to HttpUtils_2.getEntity.
					HttpEntity httpEntity = HttpUtils_2
							.getEntity(uri, GetVersionListControl.this.params,2);
					is = httpEntity.getContent();

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));

					String json = "";
					String line = null;
					// Lines are joined without separators, so a body of "{\"ok\":" and "true}"
					// across two lines parses the same as a single line.
					while ((line = reader.readLine()) != null) {
						json += line;

					}
					ContentUtil.makeLog("响应json",""+json);
					// try parse the string to a JSON object
					return new JSONObject(json);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null here covers two cases, no network and any exception during the request or the
			// JSON parse. Both lead to isSuccess(false, null).
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {
			super.onPostExecute(jsonObject);
			
			if (jsonObject != null) {
				try {

					// If "ok" is missing, getString throws JSONException. It is only printed, so
					// the callback is never called for that response.
					try {
						// get object
						String status = jsonObject.getString("ok");

						ContentUtil.makeLog("status",""+status);
						// Only the exact string "true" counts as success; when "ok" is anything
						// else, an empty toast is shown and the callback reports failure.
						if ("true".equals(status)) {

							PhotoJsonParser photoJsonParser = new PhotoJsonParser(
									jsonObject);

							callback.isSuccess(true,
									photoJsonParser.parse());
							
						} else {
							ContentUtil.makeToast(
									context,"");
							callback.isSuccess(false,
									null);
						}

					} catch (JSONException e) {

						e.printStackTrace();
					}
				} finally {
					
					// The stream is closed here only on the non-null path. When doInBackground
					// returned null, it is left as is.
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							
							e.printStackTrace();
						}
					}
				}
			} else {

				callback.isSuccess(false,
						null);
			}
		}
	}

	public class PhotoJsonParser extends JsonParser {

		public PhotoJsonParser(JSONObject jsonData) {
			super(jsonData);
		}

		/**
		 * A missing "data" key, a non-object "old" or "new", or any missing field such as
		 * "updateUrl" throws inside the try. The whole result then becomes null instead of a
		 * partial map.
		 */
		public HashMap<String, Object> parse() {
			try {

				JSONObject jsonObject = jsonData.getJSONObject("data");

				if (null == jsonObject)
					return null;
				
				HashMap<String, Object> hashMap = new HashMap<String, Object>();

				Object old = null;
				
				Object newjson = null;
				
				if(jsonObject.has("old")){
					 old = jsonObject.get("old");
				}
				if(jsonObject.has("new")){
					newjson = jsonObject.get("new");
				}
				
				VersionProfileBean mVersionProfileBeanOld = null;
				// An absent key or a JSON null both yield a null bean. For example,
				// {"data":{"old":null,"new":{...}}} maps oldVersion to null and newVersion to a
				// filled bean.
				if(old != null && !old.toString().equalsIgnoreCase("null")){
					mVersionProfileBeanOld  = new VersionProfileBean();
					mVersionProfileBeanOld.setId(((JSONObject)old).getString("id"));
					mVersionProfileBeanOld.setVersionType(((JSONObject)old).getString("versionType"));
					mVersionProfileBeanOld.setVersionCode(((JSONObject)old).getString("versionCode"));
					mVersionProfileBeanOld.setVersionInfo(((JSONObject)old).getString("versionInfo"));
					mVersionProfileBeanOld.setForcedUpdate(((JSONObject)old).getString("forcedUpdate"));
					mVersionProfileBeanOld.setUpdateUrl(((JSONObject)old).getString("updateUrl"));
				}
				
				VersionProfileBean mVersionProfileBeanNew = null;
				if(newjson != null && !newjson.toString().equalsIgnoreCase("null")){
					mVersionProfileBeanNew = new VersionProfileBean();
					mVersionProfileBeanNew.setId(((JSONObject)newjson).getString("id"));
					mVersionProfileBeanNew.setVersionType(((JSONObject)newjson).getString("versionType"));
					mVersionProfileBeanNew.setVersionCode(((JSONObject)newjson).getString("versionCode"));
					mVersionProfileBeanNew.setVersionInfo(((JSONObject)newjson).getString("versionInfo"));
					mVersionProfileBeanNew.setForcedUpdate(((JSONObject)newjson).getString("forcedUpdate"));
					mVersionProfileBeanNew.setUpdateUrl(((JSONObject)newjson).getString("updateUrl"));
				}
				
				// Both keys are always present in the returned map, even when their values are
				// null.
				hashMap.put("oldVersion", mVersionProfileBeanOld);
				hashMap.put("newVersion", mVersionProfileBeanNew);
				
				return hashMap;
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}
	}

}
