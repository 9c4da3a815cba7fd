package com.hx.o2o.framework.block;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.hx.o2o.R;
import com.hx.o2o.framework.httpcontrol.UploadImgControl;
import com.hx.o2o.framework.utils.ContentUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Starts camera and gallery picks for an Activity, then turns the result into a file path; the
 * context must be an Activity or the casts fail.
 */
public class AlbumBlock extends BaseBlock {
	private final static int REQUEST_CODE_ACTION_IMAGE_CAPTURE = 1001;
	private final static int REQUEST_CODE_ACTION_PICK = 1002;
	private Uri imgUri; // 照相获取图片的uri
	private String photoPath;
	public AlbumBlock(Context context) {
		super(context);
	}
	
	/**
	 * 用相机拍摄照片
	 */
	public void doActionImageCapture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = getOutputMediaFile(false);
		// A null file means storage is not usable; imgUri is then left null and the user gets a
		// toast instead of the camera.
		imgUri = file == null ? null : Uri.fromFile(file);
		if (imgUri != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
			((Activity) context).startActivityForResult(intent, REQUEST_CODE_ACTION_IMAGE_CAPTURE);
		} else {
			ContentUtil.makeToast(context, "SD卡不可用，相机照片无法存储!");
		}
	}
	
	/**
	 * 从相册选择图片
	 */
	public void doActionPick() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		((Activity) context).startActivityForResult(intent, REQUEST_CODE_ACTION_PICK);
	}
	
	/**
	 * The camera branch reads imgUri, set by the block that launched the capture or restored
	 * through setPhotoPath. The gallery branch needs non-null data and a cursor with a row.
	 */
	public String getImgPath(int requestCode, Intent data) {
		String imgPath = null;

		if (REQUEST_CODE_ACTION_IMAGE_CAPTURE == requestCode) { //照相
			Uri uri = imgUri;
			imgPath = imgUri.getPath();
		} else if (REQUEST_CODE_ACTION_PICK == requestCode) { //相册
			Uri uri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(uri, proj,null, null, null);
			int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			imgPath = cursor.getString(columnIndex);
			cursor.close();
		} 
		return imgPath;
	}
	
	/**
	 * 上传图片
	 * @param uploadCompleteCallBack
	 * @param imgPath
	 */
	public void upLoadImage(UploadImgControl.uploadCallBack uploadCompleteCallBack, String imgPath){
		File fBitMap = new File(imgPath);
        //判断上传文件是否超过最大限制
        if ((fBitMap.length()/1000) > 5*1000)
        {
            ContentUtil.makeToast(context,
                    context.getString(R.string.upload_file_maxsize_text));

        }
        else
        {
            UploadImgControl mUploadImgControl = new UploadImgControl(context);
            mUploadImgControl.uploadHeadImage(fBitMap, uploadCompleteCallBack);
        }
	}
	
	/** Create a File for saving an image */
	private File getOutputMediaFile(boolean isCrop) {

		// To be safe, you should check that the SDCard is mounted
		File imgPath = context
				.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// getExternalFilesDir may return null when storage is missing, and the mount check runs
		// first to cover that case.
		if (checkSDCard() && imgPath.canRead() && imgPath.canWrite()) {
			// Create a media file name
			String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss",
					Locale.US).format(new Date());
			// Sets photoPath as a side effect, and getPhotoPath returns the most recent path
			// built.
			if (isCrop) {
				photoPath = imgPath.getPath() + File.separator + "IMG_"
						+ timeStamp + "_CROP" + ".jpg";
				return new File(photoPath);
			} else {
				photoPath = imgPath.getPath() + File.separator + "IMG_"
						+ timeStamp + ".jpg";
				return new File(photoPath);
			}

		}
		return null;
	}
	
	public String getPhotoPath(){
		return photoPath;
	}

	/** Restores a capture's path after the activity is recreated, and with it the camera's uri. */
	public void setPhotoPath(String photoPath){
		this.photoPath = photoPath;
		imgUri = photoPath == null ? null : Uri.fromFile(new File(photoPath));
	}
	
	/** check if the SDCard is Mount */
	private boolean checkSDCard() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}
	
	/** 照片旋转角度 */
	public static int readPictureDegree(String path) {
		// Returns 0 when the tag is missing, when its value is unlisted, or when the file can't be
		// read.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
			System.out.println("====="+degree+"=====");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
	
	/**
	 * 旋转照片，使图片保持正确的方向。
	 *
	 * @param bm
	 *            原始图片
	 * @param orientationDegree
	 *            图片方向，例如90, 180 or 270
	 * @return  旋转之后的图片
	 */
	public static Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree)
	{
		try
		{
			Matrix matrix = new Matrix();
			matrix.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
			float targetX, targetY;
			// After the rotation about the centre, the shift moves the image's top-left corner to
			// (height, 0) for 90 degrees, to (width, height) for 180, and to (0, width) otherwise.
			if (orientationDegree == 90)
			{
				targetX = bm.getHeight();
				targetY = 0;
			}
			else if (orientationDegree == 180)
			{
				targetX = bm.getWidth();
				targetY = bm.getHeight();
			}
			else
			{
				targetX = 0;
				targetY = bm.getWidth();
			}

			final float[] values = new float[9];
			matrix.getValues(values);

			float x1 = values[Matrix.MTRANS_X];
			float y1 = values[Matrix.MTRANS_Y];

			// Example: 400x300 at 90 degrees rotates around (200,150), and the translate puts the
			// origin at (300,0) inside the 300x400 canvas.
			matrix.postTranslate(targetX - x1, targetY - y1);

			// Uses ARGB_8888, which takes 4 bytes per pixel: a 4000x3000 photo needs about 48 MB.
			Bitmap canvasBitmap = orientationDegree == 180
					? Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888)
					: Bitmap.createBitmap(bm.getHeight(),
													bm.getWidth(),
								                         Bitmap.Config.ARGB_8888);
			
			Paint paint = new Paint();

			Canvas canvas = new Canvas(canvasBitmap);

			canvas.drawBitmap(bm, matrix, paint);

			return canvasBitmap;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
