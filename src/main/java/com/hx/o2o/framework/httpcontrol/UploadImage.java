/*
 * Uploads a file behind a loading dialog. uploadHeadImage shows the dialog, stores the callback
 * and starts a task carrying the URL, file, form parameter and context. The task returns whatever
 * string HttpUtils_2.uploadImage produces. A non-null string is passed to the callback as the
 * image URL.
 */
package com.hx.o2o.framework.httpcontrol;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DialogUtil;
import com.hx.o2o.framework.utils.HttpUtils_2;

import java.io.File;
import java.io.InputStream;

/**
 * 上传图片
 */
public class UploadImage{
	private Dialog dialog;
	
	/**
	 * Replaced on each call and read by the task only when it completes.
	 */
	uploadCallBack callback;
    
	
	//上传头像图片
	public void uploadHeadImage(String url, File file,String params,Context context,uploadCallBack back) {
		dialog = DialogUtil.createLoadingDialog(context, null);
		dialog.show();
		 callback=back;
		// The arguments reach the task through its constructor, but the dialog and callback are
		// still read from this instance.
		BaseAsyncTask5 task = new BaseAsyncTask5(url, file,params, context);
		task.execute();
	}

	
	class BaseAsyncTask5 extends AsyncTask<Void, Void, String> {
		Context context;
		private String headImageUrl;
		String url;
		File file;
		String params;
		InputStream is;
		Boolean isModify;
		
		public BaseAsyncTask5(String url, File file, String params,
				Context context) {
			this.context = context;
			this.url = url;
			this.file = file;
			this.params = params;
		}
	
		@Override
		protected String doInBackground(Void... param) {
			// The returned string is used as the URL as it is, with no parsing.
			String jsString = HttpUtils_2.uploadImage(url, file,params, context);
				headImageUrl = jsString;
            ContentUtil.makeLog("图片URL",headImageUrl);
		return headImageUrl;
		}
	
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Tests the field set in doInBackground, which holds the same value as result. Failure
			// only shows a toast and never calls the callback.
			if (headImageUrl != null) {
				dialog.dismiss();
				ContentUtil.makeToast(context, "上传成功");
				callback.isSuccess(true,headImageUrl);
			} else {
				dialog.dismiss();
				ContentUtil.makeToast(context, "上传失败");
				
			}
		}
	
	
	}
public interface uploadCallBack{
	public void isSuccess(boolean isSuccess,String url); 
}


}
