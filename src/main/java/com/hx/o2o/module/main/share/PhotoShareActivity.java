/*
 * Lets the user shoot or pick a photo, upload it, name it, choose a style and a room type from two
 * pop-up grids, and then submit the photo record. initData starts two requests. Their callbacks
 * build the style and space PhotoSharePopWindow instances, and each pop-up's dismiss listener
 * copies the chosen item into styleId or roomType. An image travels from startTakePhoto through a
 * camera or gallery intent, onActivityResult, addImageToQueue and upLoadImage, which stores the
 * server URL in imgPath. The header upload button runs checkCommitValue and then posts imgPath,
 * the name, styleId and roomType.
 */
package com.hx.o2o.module.main.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.httpcontrol.UploadImgControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.framework.utils.JsonParser;
import com.o2o.api.domain.basic.JsonResult;
import com.o2o.api.domain.comm.SystemCode;
import com.o2o.api.domain.style.StyleInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("RtlHardcoded")
public class PhotoShareActivity extends HXBaseActivity {

	/**
	 * Both pop-ups stay null until their request returns; the row click listeners return early
	 * while they are null.
	 */
	private PhotoSharePopWindow photoSharePopWindowStyle;
	private PhotoSharePopWindow photoSharePopWindowSpace;
	/**
	 * Request codes that addImageToQueue uses to decide how to find the image path.
	 */
	private static final int REQUEST_CODE_ACTION_IMAGE_CAPTURE = 1001;
	private static final int REQUEST_CODE_ACTION_PICK = 1002;
	/**
	 * File URI the camera app writes to; it is saved in onSaveInstanceState because the activity
	 * can be recreated while the camera is in front.
	 */
	private Uri imgUri;
	/**
	 * Local path of the latest captured or picked image; it is reset to null on each result.
	 */
	private String currentImgPath;
	private TextView mUpload;
	/**
	 * Mode values passed to PhotoSharePopWindow to choose between style and space content.
	 */
	private static final int STYLE = 1;
	private static final int SPACE = 2;
	/**
	 * Keys of each row map; one row holds up to three items.
	 */
	private static final String LEFT = "left";
	private static final String CENTER = "center";
	private static final String RIGHT = "right";
	private ImageView photoView;
	private LinearLayout styleLinearLayout;
	private LinearLayout spaceLinearLayout;
	private EditText photoName;
	private ImageView removePhoto;
	/**
	 * Server URL returned by the image upload; checkCommitValue requires it to be non-blank.
	 */
	private String imgPath;
	/**
	 * Kept as text from StyleInfo.getStyleId(); checkCommitValue parses it and requires a value
	 * above 0.
	 */
	private String styleId;
	private String roomType;
	private TextView mStyleTagTextView;
	private TextView mSpaceNameTextView;
	

	
	public interface PhotoActionCallBack{
		public void isSuccessUpload(String path,Bitmap bitmap);
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.main_share_photoshare_activity_layout;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK results are handled, so a cancelled camera or picker leaves the current
		// image untouched.
		if (Activity.RESULT_OK == resultCode) {
			addImageToQueue(requestCode,data);
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("imgUri", imgUri);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restoring here puts imgUri back in place before the capture branch of addImageToQueue
		// reads it after recreation.
		imgUri = savedInstanceState.getParcelable("imgUri");
	}
	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		try {
			// Depends on the header's child order: child 0 is hidden and the fourth child is
			// reused as the upload button.
			relRight.setVisibility(View.VISIBLE);
			relRight.getChildAt(0).setVisibility(View.GONE);
			mUpload = (TextView) relRight.getChildAt(3);
			photoView = (ImageView) findViewById(R.id.img_open_alum);
			styleLinearLayout = (LinearLayout) findViewById(R.id.ll_select_style);
			spaceLinearLayout = (LinearLayout) findViewById(R.id.ll_select_space);
			photoName = (EditText) findViewById(R.id.input_photo_name);
			removePhoto = (ImageView) findViewById(R.id.img_remove_photo);
			mStyleTagTextView = (TextView) findViewById(R.id.photo_share_style_tag_tv);
			mSpaceNameTextView = (TextView) findViewById(R.id.photo_share_space_name_tv);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);
		// The two requests run independently, and each builds only its own pop-up, so the order in
		// which they return does not matter.
		sendRequestStyle();
		sendRequestSpace();
	}

	
	

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		setTitle(R.string.photographyshare_title);

		// Uses the views found in initValue; if one is null, the exception is caught here and the
		// listeners after it are never set.
		try {
			mUpload.setVisibility(View.VISIBLE);
			mUpload.setText(getString(R.string.upload_button));
			mUpload.setTextColor(getResources().getColor(R.color.header_bg_color));
			mUpload.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					upLoadPhotoInfo();
				}
			});
			
			styleLinearLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (null == photoSharePopWindowStyle) {
						return;
					}
					// Resets the pop-up before each showing, then anchors it at the bottom of the
					// screen.
					photoSharePopWindowStyle.reset();
					photoSharePopWindowStyle.showAtLocation(PhotoShareActivity.this.photoSharePopWindowStyle.mMenuView,
							Gravity.BOTTOM, 0, 0);
					// Tints the page wrapper while the pop-up is open; the dismiss listeners set
					// up in the request callbacks clear it.
					HXBaseActivity act = (HXBaseActivity) context;
					act.getmLinWrapper().setBackgroundColor(context.getResources().getColor(R.color.wraper_color));
				}
			});
			
			spaceLinearLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (null == photoSharePopWindowSpace) {
						return;
					}
					photoSharePopWindowSpace.reset();
					photoSharePopWindowSpace.showAtLocation(PhotoShareActivity.this.photoSharePopWindowSpace.mMenuView,
							Gravity.BOTTOM, 0, 0);
					HXBaseActivity act = (HXBaseActivity) context;
					act.getmLinWrapper().setBackgroundColor(context.getResources().getColor(R.color.wraper_color));
				}
			});
	
			photoView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startTakePhoto(false);
				}
			});
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 拍照或选择本地图片
	 */
	protected void startTakePhoto(boolean isImageCrop) {
			// The item order fixes the mapping: index 0 opens the camera and index 1 opens the
			// gallery.
			CharSequence[] items = { "拍照", "选择本地图片" };
			new AlertDialog.Builder(PhotoShareActivity.this).setItems(items, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which ==0) {
						doActionImageCapture();
					} else if (1 == which) {
						doActionPick();
					}
					dialog.dismiss();
				}
			}).show();
	}
	
	
	private void doActionImageCapture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A null file means storage is unavailable, so no capture is started and a toast is shown
		// instead.
		File outputFile = getOutputMediaFile(false);
		imgUri = outputFile != null ? Uri.fromFile(outputFile) : null;
		if (null != imgUri) {
			// With EXTRA_OUTPUT the camera writes the full image to imgUri, so the result intent's
			// data is not needed for captures.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
			startActivityForResult(intent, REQUEST_CODE_ACTION_IMAGE_CAPTURE);
		} else {
			ContentUtil.makeToast(context, "SD卡不可用，相机照片无法存储!");
		}
	}

	private void doActionPick() {
		Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
		// The picker returns a content URI, which addImageToQueue resolves to a file path through
		// the DATA column.
		pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(pickIntent, REQUEST_CODE_ACTION_PICK);
	}

	private File getOutputMediaFile(boolean isCrop) {
		File file = null;
		File mediaStorageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// 检查是否有存储空间
		if (!checkSDCard()) {
			return null;
		}
		// 不能读或者写
		if (!mediaStorageDir.canRead() || !mediaStorageDir.canWrite()) {
			return null;
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
		// The crop variant only adds _CROP before the extension.
		if (isCrop) {
			file = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + "_CROP" + ".jpg");
		} else {
			file = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
		}

		return file;
	}

	// 该方法为检查是否有SD卡存在
	private boolean checkSDCard() {
		boolean flag = false;
		// MEDIA_MOUNTED means external storage is mounted with read and write access.
		if (android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED)) {
			flag = true;
		}
		return flag;
	}
	
	private void addImageToQueue(int requestCode,Intent data) {
		// Clearing first makes a failed gallery lookup end in the toast below instead of
		// re-uploading the previous image.
		currentImgPath = null;
		if (  REQUEST_CODE_ACTION_IMAGE_CAPTURE  == requestCode) {
			Uri currentImageFileUri = imgUri;
			currentImgPath = imgUri.getPath();
		} else if (REQUEST_CODE_ACTION_PICK == requestCode) {
			Uri currentImageFileUri = data.getData();

			// The DATA column holds the file path. A query error is caught and logged, which
			// leaves currentImgPath null.
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = null;
			try {
				cursor = getContentResolver().query( currentImageFileUri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				currentImgPath = cursor.getString(column_index);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		if (null == currentImgPath) {
			ContentUtil.makeToast(context, "请选择图片");
			return;
		}
		upLoadImage();
	}
	
	private void upLoadImage() {
		File fBitMap = new File(currentImgPath);//图片文件
		// Integer division in decimal units: 5,000,999 bytes gives 5000 and is uploaded, while
		// 5,001,000 bytes gives 5001 and is rejected.
		if (fBitMap.length()/1000 > 5000) {
			ContentUtil.makeToast(context, getString(R.string.upload_file_maxsize_text));
		}else {
			UploadImgControl mUploadImgControl = new UploadImgControl(context);
			mUploadImgControl.uploadHeadImage(fBitMap, new UploadImgControl.uploadCallBack() {
				
				@SuppressLint("NewApi")
				@Override
				public void isSuccess(boolean isSuccess, String url) {
					// On failure imgPath keeps its previous value and the preview does not change.
					if (!isSuccess) {
						return;
					}
					imgPath = url;
					// The preview is decoded from the local file, scaled down to about 1280 px. The
					// server URL is kept only for the submit step.
					Bitmap bitmap = ImageUtils.decodeFile(fBitMap);
					photoView.setImageBitmap(bitmap);
					// MTRANS_Y is the vertical offset at which the ImageView draws the bitmap;
					// using it as topMargin lines the remove button up with the image's top edge.
					Matrix matrix = photoView.getImageMatrix();
					float[] values = new float[9];
					matrix.getValues(values);
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) removePhoto.getLayoutParams();
					lp.topMargin = (int) values[Matrix.MTRANS_Y];
					removePhoto.setLayoutParams(lp);
					removePhoto.setVisibility(View.VISIBLE);
				}
			});
		}
	}
	
	private void upLoadPhotoInfo() {
		// checkCommitValue shows its own toast for the first failing field, and nothing is sent in
		// that case.
		if (checkCommitValue()) {
			HttpControl baseControl = new HttpControl(context);
			String url = HttpConstant.SUBMIT_PHOTOS_URL;
			Map<String, String> param = new HashMap<String, String>();
			param.put("photoInfo.photoUrl", imgPath);
			param.put("photoInfo.photoName", photoName.getText().toString());
			param.put("photoInfo.styleId", styleId);
			param.put("photoInfo.roomType", roomType);
			baseControl.commit(2, url, param, true,
					new HttpControl.IsScuccessCallBack() {
						@Override
						public void isSuccess(boolean result, String response) {
							if (result) {
								// The toast falls back to a fixed text when the server message is
								// null or blank; only an ok result closes the activity.
								JsonResult json = JsonParser.parse(response, JsonResult.class);
								if (json.isOk()) {
									ContentUtil.makeToast(context,
											json.getMessage() == null || json.getMessage().trim().equalsIgnoreCase("") ? "上传成功"
													: json.getMessage());
									((Activity)context).finish();
								}else {
									ContentUtil.makeToast(context,
											json.getMessage() == null || json.getMessage().trim().equalsIgnoreCase("") ? "上传失败"
													: json.getMessage());
								}
							}
						}
					});
			// 加入请求列表
			addHttpRequest(baseControl);
		}
	}


	/**
	 * The checks run in this order: image, name, phone number in the name, style, room. Only the
	 * first failure is reported.
	 */
	private boolean checkCommitValue() {
		boolean ret = false;
		if (imgPath == null || imgPath.trim().equalsIgnoreCase("")) {
			ContentUtil.makeToast(context, "请选择图片");
		}else if ("".equalsIgnoreCase(photoName.getText().toString())) {
			ContentUtil.makeToast(context, "请填写图片名");
		}else {
			String tel =  getTelnum(photoName.getText().toString());//判断是否有手机号
			// Any match from getTelnum is at least 11 characters long, so length below 11 means no
			// number was found. For example, "room13812345678" yields "13812345678" and is
			// rejected.
			if (tel == null || tel.length() < 11) {
				if (styleId == null || 0 >= Integer.valueOf(styleId)) {
					ContentUtil.makeToast(context, "请选择图片风格");
				}else if (roomType == null || "".equals(roomType.trim())){
					ContentUtil.makeToast(context, "请选择图片空间");
				}else {
					ret = true;
				}
			}else {
				ContentUtil.makeToast(context, "图片名不能包含手机号");
			}
			
		}
		return ret;
	}
	
	//正则表达式提取字符串中的手机号，以逗号分隔
		private String getTelnum(String sParam) {
			// Matches 1 or 861, then one of 3, 5, 6, 7, 8 or 9, then nine digits. For example,
			// "8613912345678" matches in full as 13 characters.
			String reg = "(1|861)(3|5|6|7|8|9)\\d{9}$*";
			String str = "";// 要过滤的字符串
			// Empty input skips matching and returns an empty string.
			if (sParam.length() > 0) {
				str = sParam;
				Pattern pattern = Pattern.compile(reg);  
				Matcher matcher = pattern.matcher(str);  
				StringBuffer bf = new StringBuffer();  
				while (matcher.find()) {  
					bf.append(matcher.group()).append(",");
				}  
				// Drops the trailing comma, so "a,b," becomes "a,b"; with no matches the buffer
				// stays empty.
				int len = bf.length();  
				if (len > 0) {
					bf.deleteCharAt(len - 1);  
				}
				return bf.toString();  
			}
			return "";
		}
		
		/**
		 * 请求风格数据
		 */
		private List<Map<String, Object>> sendRequestStyle() {
			// The returned list is filled only later, inside the callback, so it is still empty
			// when this method returns.
			HttpControl mGetStyleControl = new HttpControl(context);
			final List<Map<String, Object>> mConditions = new ArrayList<Map<String,Object>>();
			Map<String, String> params = new HashMap<String, String>();
			params.put("codeType", "style_type");
			mGetStyleControl.commit(2, HttpConstant.GET_STYLE_URL, params, false, new HttpControl.IsScuccessCallBack() {
				
				@Override
				public void isSuccess(boolean result, String response) {
					if (result) {
						List<StyleInfo> results = parseStyleInfo(response);
						if (null != results) {
							int length = 0;
							// Row count is the ceiling of size/3. With 7 styles there are 3 rows,
							// and the last holds only LEFT because get(7) throws and the exception
							// is swallowed.
							if (results.size()%3 == 0) {
								length = (results.size()/3);
							}else {
								length = (results.size()/3 + 1);
							}

							for (int i = 0; i < length; i++) {
								Map<String, Object> conditions = new HashMap<String, Object>();
								try {
									conditions.put(LEFT, results.get(i*3));
									conditions.put(CENTER, results.get(i*3 + 1));
									conditions.put(RIGHT, results.get(i*3 + 2));
								}catch (Exception e) {
								}
								mConditions.add(conditions);
							}
							// The pop-up receives both the three-per-row maps and the flat result
							// list.
							photoSharePopWindowStyle  = new PhotoSharePopWindow((Activity)context,STYLE,mConditions,results);
							//监听事件
							photoSharePopWindowStyle.setOnDismissListener(new PopupWindow.OnDismissListener() {
								
								@Override
								public void onDismiss() {
									// mStyleInfo is null when the pop-up closes without a choice,
									// and the previous styleId is then kept.
									if (null != photoSharePopWindowStyle.mStyleInfo) {
										styleId = photoSharePopWindowStyle.mStyleInfo.getStyleId()+"";
										mStyleTagTextView.setText(photoSharePopWindowStyle.mStyleInfo.getStyleTag());
									}
									HXBaseActivity act = (HXBaseActivity) context;
									// Removes the tint set when the pop-up was opened.
									act.getmLinWrapper().setBackgroundDrawable(null);
								}
							});
						}
					}
				}
			});
			addHttpRequest(mGetStyleControl);
			
			return mConditions;
		}
		
		/**
		 * Reads the "data" field as a string and parses it as a StyleInfo list. A JSONException
		 * returns null, so no style pop-up is built.
		 */
		private List<StyleInfo> parseStyleInfo(String response) {
			List<StyleInfo> infos = null;
			try {
				JSONObject jo = new JSONObject(response);
				String joStr =jo.getString("data");
				if (null != joStr) {
					infos = JsonParser.parseList(joStr, StyleInfo.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return infos;
		}
		
		/**
		 * 请求空间数据
		 */
		private List<Map<String, Object>> sendRequestSpace() {
			// Same flow as the style request, but it sends systemCode.codeType=room_type to the
			// space URL and parses SystemCode items.
			HttpControl mGetStyleControl = new HttpControl(context);
			final List<Map<String, Object>> mConditions = new ArrayList<Map<String,Object>>();
			Map<String, String> params = new HashMap<String, String>();
			params.put("systemCode.codeType", "room_type");
			mGetStyleControl.commit(2, HttpConstant.GET_SPACE_URL, params, true, new HttpControl.IsScuccessCallBack() {
				
				@Override
				public void isSuccess(boolean result, String response) {
					if (result) {
						List<SystemCode> results = parseSpaceInfo(response);
						if (null != results) {
							int length = 0;
							// Same ceiling-of-size/3 row grouping as for styles, with a short last
							// row when the count is not a multiple of 3.
							if (results.size()%3 == 0) {
								length = (results.size()/3);
							}else {
								length = (results.size()/3 + 1);
							}
							
							for (int i = 0; i < length; i++) {
								Map<String, Object> conditions = new HashMap<String, Object>();
								try {
									conditions.put(LEFT, results.get(i*3));
									conditions.put(CENTER, results.get(i*3 + 1));
									conditions.put(RIGHT, results.get(i*3 + 2));
								}catch (Exception e) {
								}
								mConditions.add(conditions);
							}
							photoSharePopWindowSpace  = new PhotoSharePopWindow((Activity)context,SPACE,mConditions,results);
							//监听事件
							photoSharePopWindowSpace.setOnDismissListener(new PopupWindow.OnDismissListener() {
								
								@Override
								public void onDismiss() {
									// The code value becomes roomType for submission, and the code
									// name is what the user sees.
									if (null != photoSharePopWindowSpace.mSystemCode) {
										roomType = photoSharePopWindowSpace.mSystemCode.getCodeValueCode();
										mSpaceNameTextView.setText(photoSharePopWindowSpace.mSystemCode.getCodeValueName());
									}
									HXBaseActivity act = (HXBaseActivity) context;
									act.getmLinWrapper().setBackgroundDrawable(null);
								}
							});
						}
					}
				}
			});
			addHttpRequest(mGetStyleControl);
			
			return mConditions;
		}
		
		/**
		 * Same parsing as parseStyleInfo but into SystemCode; bad JSON or a missing "data" field
		 * returns null and leaves the space pop-up unbuilt.
		 */
		private List<SystemCode> parseSpaceInfo(String response) {
			List<SystemCode> infos = null;
			try {
				JSONObject jo = new JSONObject(response);
				String joStr =jo.getString("data");
				if (null != joStr) {
					infos = JsonParser.parseList(joStr, SystemCode.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return infos;
		}
		
}
