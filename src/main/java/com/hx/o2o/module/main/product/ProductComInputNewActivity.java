/*
 * Runs the product review screen. It reads the product, order and attribute values from the
 * launching intent, collects three star ratings and review text, and manages a row of at most five
 * photo slots. Tapping an empty slot offers the camera or the gallery. onActivityResult resolves
 * the chosen file path, upLoadImage checks its size and straightens it, then uploads it, and a
 * successful upload fills the slot through showPhoto. The slot, path, bitmap and uploaded-name
 * lists share one index per photo. Submitting posts every field, with the uploaded names joined by
 * commas.
 */
package com.hx.o2o.module.main.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.block.AlbumBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.httpcontrol.HttpControl.IsScuccessCallBack;
import com.hx.o2o.framework.httpcontrol.UploadImgControl;
import com.hx.o2o.framework.httpcontrol.UploadImgControl.uploadCallBack;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DipUtil;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.utils.Util;
import com.o2o.api.domain.basic.JsonResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 商品评论输入
 */
public class ProductComInputNewActivity extends HXBaseActivity {


	private TextView mSubmit;//提交按钮
	private ImageView mImgCommentLeft;//左上角的图片，用于隐藏输入框左上角的图片
	private RatingBar mRatbComQuality, mRatbComServe, mRatbComDesc ; //评论质量评分、评论服务评分、评论描述评分
	private String productId;//商品ID
	private String pgType;//商品类型
	private String attrInfo; //商品属性值
	private String buyOrderSn;//商品购买订单编号

	//评论内容控件
	private EditText etCommentText;
	//图片水平滚动
	private HorizontalScrollView imgUplodscrollView;
	//线性容器 可用于存放图片
	private LinearLayout mLinPhotos;
	/**
	 * Every slot container in display order, including the trailing empty one, so index i is the
	 * slot holding the i-th photo.
	 */
	private List<FrameLayout> mLinPhotosList;
	/**
	 * Local file paths and the names returned by the server for each shown photo, kept at the same
	 * indexes as mLinPhotosList.
	 */
	private List<String> mPhotoPaths, mPhotoNms;
	/**
	 * Bitmaps decoded for the filled slots, kept so onDestroy can recycle them.
	 */
	private List<Bitmap> mBtimaps;
	private LayoutInflater mInflater;
	/**
	 * Number of filled slots, which is also the child index of the empty slot that receives the
	 * next photo.
	 */
	private int mImageCount;

	/**
	 * Path of the image being processed, rewritten to the rotated copy when one is saved.
	 */
	private String currentImgPath;//图片本地路径


	private static final int REQUEST_CODE_ACTION_IMAGE_CAPTURE = 1001;
	private static final int REQUEST_CODE_ACTION_PICK = 1002;

	/**
	 * File Uri the camera writes to; it has to outlive the camera round trip.
	 */
	private Uri imgUri;//图片URI


	@Override
	protected int getContentLayoutId() {

		return R.layout.comment_input_activity_layout_new;
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// The activity can be recreated while the camera app is in front; without this, imgUri
		// would be null when the capture result reaches addImageToQueue.
		outState.putParcelable("imgUri", imgUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState != null && savedInstanceState.containsKey("imgUri")){
			imgUri = savedInstanceState.getParcelable("imgUri");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored, so no slot changes.
		if(Activity.RESULT_OK == resultCode){
			addImageToQueue(requestCode, data);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		//回收已显示图片的bitmap
		if(mBtimaps != null && !mBtimaps.isEmpty()){
			for (Bitmap b : mBtimaps) {
				if(b != null){
					b.recycle();
				}
			}
		}
	}

	@Override
	protected void initValue(Bundle onSavedInstance) {

		super.initValue(onSavedInstance);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mRatbComQuality = (RatingBar)findViewById(R.id.ratb_comment_star_quality);
		mRatbComServe = (RatingBar)findViewById(R.id.ratb_comment_star_serve);
		mRatbComDesc = (RatingBar)findViewById(R.id.ratb_comment_star_desc);

		mImgCommentLeft = (ImageView)findViewById(R.id.img_comment_input_left);

		imgUplodscrollView = (HorizontalScrollView)findViewById(R.id.hscr_photos);//上传图片水平滑动
		mLinPhotos = (LinearLayout)findViewById(R.id.lin_photos); //图片容器
		mLinPhotosList = new ArrayList<FrameLayout>();
		mImageCount = 0;
		mPhotoPaths = new ArrayList<String>();
		mPhotoNms = new ArrayList<String>();
		mBtimaps= new ArrayList<Bitmap>();


		etCommentText = (EditText)findViewById(R.id.et_comment_input);//评论输入框
		// The header's child 0 is hidden and child 3 becomes the submit button.
		relRight.setVisibility(View.VISIBLE);
		relRight.getChildAt(0).setVisibility(View.GONE);
		mSubmit = (TextView) relRight.getChildAt(3);



	}

	@Override
	protected void initData(Bundle onSavedInstance) {

		super.initData(onSavedInstance);

		//从上一界面传递值
		Bundle bundle = ((Activity)context).getIntent().getExtras();
		productId = bundle.getString("pdtId");
		pgType = bundle.getString("productType");
		attrInfo = bundle.getString("productAttrInfo");
		buyOrderSn = bundle.getString("productBuyOrderSn");

		// A missing or empty attribute becomes "", so the request sends an empty value instead of
		// null.
		if(TextUtils.isEmpty(attrInfo))
			attrInfo = "";
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {

		super.initWidget(onSavedInstance);
		setTitle(R.string.space_white_text); //设置空格为标题，标题栏不显示文字！

		imgUplodscrollView.setVisibility(View.VISIBLE);


		mSubmit.setText(R.string.comment);
		mSubmit.setTextColor(getResources().getColor(R.color.header_bg_color));
		mSubmit.setVisibility(View.VISIBLE);
		mSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				submitComment();
			}
		});

		// In the back button, child 1 (text) is shown and child 0 (icon) is hidden.
		TextView tvLeft = (TextView)((HXBaseActivity)context).getBackButton().getChildAt(1);
		tvLeft.setVisibility(View.VISIBLE);
		((ImageView)((HXBaseActivity)context).getBackButton().getChildAt(0)).setVisibility(View.GONE);

		// Creates slot 0, the first empty slot that starts the capture flow.
		addPhotoContainer(mLinPhotos, mLinPhotosList); //添加图片容器

		//当评论输入框获取焦点后开始输入评论，隐藏左上角的图片
		etCommentText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					mImgCommentLeft.setVisibility(View.GONE);
				}else if(etCommentText.getText().toString().equals("")){
					mImgCommentLeft.setVisibility(View.VISIBLE);
				}
			}
		});
	}


	/**
	 * 提交商品评论
	 */
	private void submitComment(){

		boolean isPass = checkParams();

		if(isPass){
			// The cast drops the fraction, so 3.5 stars is sent as 3.
			Integer ratingQuaNum = (int)mRatbComQuality.getRating();//评论等级分数-质量
			Integer ratingSerNum = (int)mRatbComServe.getRating();//评论等级分数-服务
			Integer ratingDescNum = (int)mRatbComDesc.getRating();//评论等级分数-描述

			String url = HttpConstant.WARE_COMMENT_SUBMIT_URL;

			Map<String, String> params = new HashMap<String, String>();
			params.put("comment.productGoodsId", productId);//商品ID
			params.put("comment.content", etCommentText.getText().toString());//评论内容
			// Server names from each successful upload are joined with a comma separator, in the
			// order they were added.
			params.put("comment.commentUrl", Util.listToString(mPhotoNms, ",")); //上传图片url
			params.put("comment.PgType", pgType);//商品类型
			params.put("comment.qualityCount", ratingQuaNum.toString()); //评论质量评分
			params.put("comment.serviceCount", ratingSerNum.toString()); //评论服务评分
			params.put("comment.describeCount", ratingDescNum.toString()); //评论描述评分
			params.put("comment.attrInfo", attrInfo);
			params.put("comment.buyOrderSn", buyOrderSn);


			HttpControl baseControl = new HttpControl(context);
			// The callback acts only on a transport success. The app sees the server result
			// through isOk and the message, falling back to a fixed text. RESULT_OK tells the
			// caller a review was stored before the screen closes.
			baseControl.commit(2, url, params, true, new IsScuccessCallBack() {

				@Override
				public void isSuccess(boolean isSuccess, String strResult) {

					if(isSuccess == true){
						JsonResult json = JsonParser.parse(strResult, JsonResult.class);
						if(json.isOk()){
							ContentUtil.makeToast(context, json.getMessage() == null ? "评论成功" : json.getMessage());
							ProductComInputNewActivity.this.setResult(Activity.RESULT_OK);
							finish();
						}else{
							ContentUtil.makeToast(context, json.getMessage() == null ? "评论失败" : json.getMessage());
						}
					}
				}
			});
		}
	}

	/**
	 * 验证提交参数
	 */
	private boolean checkParams() {

		boolean isPass = false;

		// With no product id the check fails without any toast.
		if(productId != null){
			// Text is trimmed before counting, so "  abcd " has 4 characters and is rejected.
			if(etCommentText.getText().toString().trim().length() < 5){
				ContentUtil.makeToast(context, "评论内容不满5个字");
			}else{
				isPass = true;
			}
		}

		return isPass;
	}


	/**
	 * 图片地址放入到队列
	 * @param requestCode
	 * @param data Intent
	 */
	private void addImageToQueue(int requestCode, Intent data) {

		// Cleared first so a path from an earlier pick is never reused.
		currentImgPath = null;

		if(REQUEST_CODE_ACTION_IMAGE_CAPTURE == requestCode){
			final Uri imageUri = imgUri;
			// The capture result carries no path, so it comes from the file Uri chosen in
			// doActionImageCapture.
			currentImgPath = imgUri.getPath();

		}else if(REQUEST_CODE_ACTION_PICK == requestCode){
			final Uri uri = data.getData();

			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = null;
			try{
				// A gallery pick returns a content Uri, and the DATA column is queried to turn it
				// into a file path.
				cursor = getContentResolver().query(uri, proj, null, null, null);
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				currentImgPath = cursor.getString(columnIndex);
			}catch (Exception e) {
				e.printStackTrace();
				// On a failed lookup nothing is uploaded and no slot changes.
				return;
			}finally{
				if(cursor != null){
					cursor.close();
				}
			}
		}
		upLoadImage();
	}

	/**
	 * 检测SD卡是否可用
	 * @return true 可用  false 不可用
	 */
	private boolean checkSDCard() {

		boolean isOk = false;

		String state = Environment.getExternalStorageState();

		// Only the MEDIA_MOUNTED state counts, so read-only storage is rejected.
		if(state.equals(Environment.MEDIA_MOUNTED)){
			isOk = true;
		}

		return isOk;
	}

	/**
	 * 选择本地图库
	 */
	private void doActionPick() {

		Intent intentPick = new Intent(Intent.ACTION_PICK, null);
		intentPick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

		startActivityForResult(intentPick, REQUEST_CODE_ACTION_PICK);
	}

	/**
	 * 获取系统照片文件夹
	 */
	private File getOutputMediaFile(boolean isCrop) {
		// App-specific pictures directory; null is checked below.
		File mediaStorageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

		File mediaFile = null;

		if(checkSDCard() && mediaStorageDir != null && mediaStorageDir.canRead() && mediaStorageDir.canWrite()){

			// Names look like IMG_yyyy_MM_dd_HH_mm_ss.jpg, with _CROP added before .jpg for the
			// rotated copy.
			String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());

			if(isCrop){
				mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp+ "_CROP" + ".jpg");
			}else {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
			}
		}

		return mediaFile;
	}

	/**
	 * 打开照相的Action
	 */
	private void doActionImageCapture() {

		Intent intentImageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		File mediaFile = getOutputMediaFile(false);//不执行裁剪
		imgUri = mediaFile == null ? null : Uri.fromFile(mediaFile);

		if(imgUri != null){
			// EXTRA_OUTPUT makes the camera write the full image into this file.
			intentImageCapture.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
			startActivityForResult(intentImageCapture, REQUEST_CODE_ACTION_IMAGE_CAPTURE);
		}else{
			ContentUtil.makeToast(context, "SD卡不可用，相机照片无法存储!");
		}
	}

	/**
	 * 启动相机拍照或图库选择图片
	 */
	protected void startTakePhoto(boolean isImageCrop) {

		// Item 0 starts the camera and item 1 the gallery, matching the which checks below.
		final CharSequence[] items = {"拍照","图片"};
		AlertDialog.Builder takePhotoBuilder = new AlertDialog.Builder(this);
		takePhotoBuilder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which == 0){
					doActionImageCapture();
				}else if(1 == which){
					doActionPick();
				}
				dialog.dismiss();
			}
		});
		takePhotoBuilder.show();
	}

	/**
	 * 上传图片
	 */
	private void upLoadImage() {

		try{
			File f = new File(currentImgPath);

			//图片过大
			long fileSize = f.length() / 1000;
			if(fileSize > 5000){
				ContentUtil.makeToast(context, getString(R.string.upload_file_maxsize_text));
				return;
			}

			Bitmap bp = ImageUtils.decodeFile(f);
			// The orientation angle is read from the image file's own metadata.
			int degree = AlbumBlock.readPictureDegree(currentImgPath);
			//旋转后的图片
			Bitmap bpTemp = null;
			// The photo is only re-encoded when its orientation tag is not zero. The rotated copy
			// is saved to a new file, so the upload and showPhoto both read an upright image.
			if(degree != 0){
				bpTemp = AlbumBlock.adjustPhotoRotation(bp, degree);
				AlbumBlock.readPictureDegree(currentImgPath);
			}

			// The decoded original is only needed to make the rotated copy, so it is released
			// either way.
			ImageUtils.recycle(bp);

			if(bpTemp != null){
				bp = bpTemp;
				File rotatedFile = getOutputMediaFile(true);
				if(rotatedFile != null){
					ImageUtils.save(bp, rotatedFile);
					currentImgPath = rotatedFile.getPath();
				}
				ImageUtils.recycle(bp);
				// The upload then sends the rotated file instead of the original.
				f = new File(currentImgPath);
			}

			//上传
			UploadImgControl mUploadImgControl = new UploadImgControl(context);
			mUploadImgControl.uploadHeadImage(f, new uploadCallBack() {

				@Override
				public void isSuccess(boolean isSuccess, String strResult) {
					// Only a successful upload adds a name and fills a slot, which keeps the name
					// list aligned with the slots.
					if(isSuccess){
						mPhotoNms.add(strResult);
						showPhoto();
					}
				}
			});

		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加图片到容器中事件
	 *
	 * @param linPhoto
	 */
	private void setAddImageListener(final FrameLayout linPhoto){
		// Only empty slots keep this listener; showPhoto clears it once a slot holds a photo.
		linPhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				startTakePhoto(false);
			}
		});
	}

	/**
	 * 从选中的上传图片列表中移除
	 *
	 * @param linPhotos
	 * @param framePhotoContainer
	 */
	private void removePhoto(LinearLayout linPhotos, final FrameLayout framePhotoContainer){
		try {

			// Slot i was filled by the i-th showPhoto, so one index removes the same photo from
			// every parallel list.
			int index = mLinPhotosList.indexOf(framePhotoContainer);

			linPhotos.removeView(framePhotoContainer);
			mBtimaps.remove(index);
			mLinPhotosList.remove(index);
			mPhotoPaths.remove(index);
			mPhotoNms.remove(index);
			mImageCount -= 1;

			//图片已满时没有添加容器，移除后重新添加
			if(mImageCount == 4){
				addPhotoContainer(mLinPhotos, mLinPhotosList);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 图片显示
	 */
	private void showPhoto() {

		// The full file is decoded, using the rotated copy when one was saved.
		Bitmap bitmap = BitmapFactory.decodeFile(currentImgPath);

		// The empty slot sits at index mImageCount. After two photos, children 0 and 1 are filled
		// and child 2 receives this one.
		final FrameLayout framePhotoContainer = (FrameLayout)mLinPhotos.getChildAt(mImageCount);
		ImageView imgPhoto = (ImageView)framePhotoContainer.getChildAt(0);

		FrameLayout.LayoutParams imgPhotoParams = (LayoutParams) imgPhoto.getLayoutParams();
		// Square thumbnail one sixth of the screen width, the same size addPhotoContainer gives
		// empty slots.
		imgPhotoParams.width = Tools.getScreenWidth(context)/6;
		imgPhotoParams.height = imgPhotoParams.width;

		imgPhoto.setLayoutParams(imgPhotoParams);
		imgPhoto.setScaleType(ScaleType.FIT_XY);
		imgPhoto.setImageBitmap(bitmap);

		ImageView imgRemovePhoto = (ImageView)framePhotoContainer.getChildAt(1);
		imgRemovePhoto.setVisibility(View.VISIBLE);
		framePhotoContainer.setBackgroundResource(R.color.white);
		// The filled slot stops opening the chooser; only its remove icon responds.
		framePhotoContainer.setOnClickListener(null);
		framePhotoContainer.getChildAt(1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				removePhoto(mLinPhotos, framePhotoContainer);
			}
		});

		//放入到队列
		mPhotoPaths.add(currentImgPath);
		mBtimaps.add(bitmap);

		mImageCount += 1;
		// Five photos is the limit. After the fifth, no new empty slot is added.
		if(mImageCount < 5){
			addPhotoContainer(mLinPhotos, mLinPhotosList);
		}
	}


	/**
	 * 添加照片容器到线性布局中
	 *
	 * @param linContent
	 * @param photosList
	 */
	@SuppressLint("InflateParams")
	private void addPhotoContainer(LinearLayout linContent, List<FrameLayout> photosList) {

		// The slot layout holds the image at child 0 and the remove icon at child 1, the indexes
		// showPhoto relies on.
		FrameLayout framePhoto = (FrameLayout) mInflater.inflate(R.layout.photography_photo_item, null);

		int screenWidth = Tools.getScreenWidth(context) / 6;
		LinearLayout.LayoutParams linPhotoParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
		FrameLayout.LayoutParams frPhotoParams = new FrameLayout.LayoutParams(screenWidth, screenWidth);
		framePhoto.getChildAt(0).setLayoutParams(frPhotoParams);
		// A 5dp gap separates neighbouring slots.
		linPhotoParams.rightMargin = DipUtil.dip2px(context, 5);
		framePhoto.setLayoutParams(linPhotoParams);

		setAddImageListener(framePhoto);

		linContent.addView(framePhoto);
		photosList.add(framePhoto);
	}

	/**
	 * Callback contract that carries a local image path together with its bitmap.
	 */
	public interface PhotoActionCallBack {
		// 相册 显示到页面回调
		public void isSuccessUpload(String path, Bitmap bp);
	}

}
