/*
 * Uploads a head image to a fixed endpoint. uploadHeadImage stores the file, the endpoint and the
 * parameter "file" on the instance, shows a loading dialog and starts UploadTask. When Tools
 * reports a connection, the task uploads through HttpUtils_2 and parses the reply as JSON.
 * onPostExecute reads "data" as the image path and "ok" as the status. The callback is called only
 * with true; every other outcome dismisses the dialog and shows a failure toast.
 */
package com.hx.o2o.framework.httpcontrol;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DialogUtil;
import com.hx.o2o.framework.utils.HttpUtils_2;
import com.hx.o2o.framework.utils.Tools;

import java.io.File;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImgControl {

    private Context context;
    private Dialog dialog;
    private uploadCallBack uploadCallBack;
    private String url;
    private File file;
    private String params;

    public UploadImgControl(Context context){
        this.context = context;
    }

    /**
     * 上传头像图片
     * @param file
     * @param callBack
     */
    public void uploadHeadImage(File file, uploadCallBack callBack) {
        url = HttpConstant.UPLOAD_IMAGE;
        this.uploadCallBack = callBack;
        // The literal "file" is passed to uploadImage as its params argument.
        this.params = "file";
        this.file = file;
        // Integer division logs whole thousands of bytes, so 153600 bytes appears as "153k".
        Log.v("Bitmap Size: ", file.length()/1000 + "k");
        dialog = DialogUtil.createLoadingDialog(context, null);
        dialog.show();
        UploadTask task = new UploadTask();
        task.execute();
    }

    protected class UploadTask extends AsyncTask<Void, Void, JSONObject> {

        InputStream is;
        Boolean isModify;

        public UploadTask() {}

        @Override
        protected JSONObject doInBackground(Void... param) {
            // Without a connection, no upload is attempted and null is returned.
            boolean isNetworkConnected = Tools.isNetworkConnected(context);
            if (isNetworkConnected) {
                ContentUtil.makeLog(context, "photo info:", "url:" + url+ " file:" + file + " params:" + params);
                String res = HttpUtils_2.uploadImage(url, file, params, context);
                try {
                    // A reply that fails to parse, or a null reply, is caught below and ends in
                    // null.
                    return new JSONObject(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jo) {
            super.onPostExecute(jo);
            String path = null;
            Boolean isOk = false;
            if(jo != null) {
                try {
                    // "data" is read first. If it is missing, the exception skips the "ok" read
                    // and isOk stays false.
                    path = jo.getString("data");
                    isOk = jo.getBoolean("ok");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Both conditions must hold: {"ok":true,"data":"a.jpg"} succeeds, while
            // {"ok":false,"data":"a.jpg"} shows the failure toast.
            if (isOk && (path != null)) {
                dialog.dismiss();
                ContentUtil.makeToast(context, "上传成功");
                uploadCallBack.isSuccess(true,path);
            } else {
                dialog.dismiss();
                ContentUtil.makeToast(context, "上传失败");
            }
        }
    }

    public interface uploadCallBack{
        public void isSuccess(boolean isSuccess, String imageUrl);
    }
}
