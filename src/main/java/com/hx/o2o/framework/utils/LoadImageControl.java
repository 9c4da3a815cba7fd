/*
 * Downloads an image from a URL on a background AsyncTask and saves it to a given file as JPEG. It
 * then shows the image in an ImageView, passes it to a caller-supplied callback, or adds it to the
 * device gallery. Each load method stores its arguments in the instance fields and starts a task.
 * The task reads those fields when it runs, and its onPostExecute, on the main thread, writes the
 * file and closes the loading dialog. There are two download paths: one through
 * HttpUtils_2.getEntity and one through a plain URL stream.
 */
package com.hx.o2o.framework.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.hx.o2o.R;
import com.hx.o2o.module.others.fragment.MainWebView;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

public class LoadImageControl {
    /**
     * The tasks read these fields when they run, not when they start, so a second load call on the
     * same instance before a task finishes replaces the uri, file, dialog or callback that task
     * will use.
     */
    Context context;
    String uri;
    ImageView view;
    Dialog dialog;
    File file;
    Imgcallback callback;

    public LoadImageControl(Context context) {
        this.context = context;
    }

    public void loadHeadImage(String uri, ImageView view, File file) {
        this.uri = uri;
        this.view = view;
        this.file = file;
        dialog = DialogUtil.createLoadingDialog(context, null);
        dialog.show();
        // The placeholder is shown at once and stays if the download fails, since onPostExecute
        // replaces it only with a non-null bitmap.
        view.setImageResource(R.drawable.defult);
        new BaseAsynctask(true).execute();
    }

    public void loadHeadImage2(String uri, File file) {
        this.uri = uri;
        this.file = file;
        // No dialog is created here, and BaseAsynctask2 never touches the dialog field.
        new BaseAsynctask2().execute();
    }

    public void loadHeadImage3(String uri, File file, Imgcallback callback) {
        this.uri = uri;
        this.file = file;
        dialog = DialogUtil.createLoadingDialog(context, null);
        this.callback = callback;
        dialog.show();
        // In callback mode the task never touches view, so view may be left unset.
        new BaseAsynctask(false).execute();
    }

    /**
     * isshow true means a view is shown; false means the callback is used. In both cases the
     * dialog closes when the task ends.
     */
    class BaseAsynctask extends AsyncTask<Void, Void, Bitmap> {
        boolean isshow;

        public BaseAsynctask(boolean isshow) {
            this.isshow = isshow;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bm = null;
            try {
                // A GET with no parameters; any non-200 status or network failure gives a null
                // entity and so a null bitmap.
                HttpEntity entity = HttpUtils_2.getEntity(uri, null,
                        HttpUtils_2.METHOD_GET);
                ContentUtil.makeLog("图片URL", uri.toString());
                if (entity != null) {
                    // The whole body is read into memory as bytes on this background thread before
                    // decoding.
                    bm = ImageUtils.loadBitmap(EntityUtils.toByteArray(entity), 500, 500);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                // On success in view mode the dialog is dismissed here, and the check below is
                // false, so it is dismissed only once.
                if (isshow) {
                    view.setImageBitmap(result);
                    saveCompressPic(result, file);
                    dialog.dismiss();
                } else {

                    saveCompressPic(result, file);
                    ContentUtil.makeLog("图片", result.toString());
                    // The callback runs on the main thread and only for a non-null bitmap; a
                    // failed download never calls it.
                    callback.callback(result);
                }
            }
            // A null result also closes the loading dialog in the view mode.
            if (result == null || !isshow) {
                dialog.dismiss();
            }
        }

    }

    @Instrumented
    class BaseAsynctask2 extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bm = null;
            try {
                // This path does not use HttpUtils_2, so its status check and retry handler do not
                // apply; BitmapFactory returns null for bytes it cannot decode.
                InputStream inputStream = HttpInstrumentation.openStream(new URL(uri));
                bm = BitmapFactory.decodeStream(inputStream);
                inputStream.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // On a null bitmap nothing happens at all: no file, no gallery entry and no toast.
            if (result != null) {
                saveCompressPic(result, file);
                // The media scan is requested for the app's external DCIM folder, and the bitmap
                // is also inserted into MediaStore with MainWebView.shopname as its title, so the
                // gallery gets its own copy apart from file.
                Intent localIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(context
                                .getExternalFilesDir(Environment.DIRECTORY_DCIM)));
                context.sendBroadcast(localIntent);
                android.provider.MediaStore.Images.Media.insertImage(
                        context.getContentResolver(), result,
                        MainWebView.shopname, "");
                ContentUtil.makeToast(context, "保存成功");
            }
        }

    }

    /*** 保存自定义压缩质量图片 ***/
    private File saveCompressPic(Bitmap sBitmap, File file) {
        // An existing file is deleted and recreated so the new JPEG replaces it, at quality 80.
        // The file is returned only when compress reports success, otherwise null.
        if (null != sBitmap) {
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    file.delete();
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                if (sBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                    out.flush();
                    out.close();
                    return file;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public interface Imgcallback {
        public void callback(Bitmap bitmap);
    }

}
