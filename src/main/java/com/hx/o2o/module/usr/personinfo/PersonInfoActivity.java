/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, masked phone number,
 * plus links to the password reset and address pages. It is first filled from Intent extras and
 * then refreshed from the profile endpoint on each resume; the refresh replaces userInfo and
 * reruns initWidget to repaint. A new avatar flows from albumBlock's camera or album action,
 * through a 1:1 crop, onto screen and into a file. The file is then uploaded, and the returned URL
 * is written back to the profile with sendReuqest. isRefreshIcon is set when the crop returns and
 * read in onResume, so the fetch that follows a crop is skipped once.
 */
package com.hx.o2o.module.usr.personinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.httpcontrol.UploadImgControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.hx.o2o.module.usr.mine.MineFragmentNew;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.o2o.api.domain.user.UserInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoActivity extends HXBaseActivity {
	private ImageView imgUser;
	private RelativeLayout llName;
	private TextView tvName;
	private RelativeLayout llSex;
	private TextView tvSex;
	private RelativeLayout llTel;
	private TextView tvTel;
	private TextView tvPassReset;
	private TextView address;
	private UserInfo userInfo;
	
	/**
	 * Set to true only by the crop result (1003) and cleared on the next onResume; while true,
	 * that resume does not fetch the profile.
	 */
	private Boolean isRefreshIcon;
	
	private View vPopWindow;
	private PopupWindow popWindow;
	private Button btn_take_photo,btn_album,btn_cancel;
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.person_info_activity_layout;
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera path must survive a possible activity recreation, because the 1001 branch of
		// onActivityResult rebuilds the captured file from albumBlock.getPhotoPath().
		outState.putString("photoPath", albumBlock.getPhotoPath());
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		albumBlock.setPhotoPath(savedInstanceState.getString("photoPath"));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored entirely, so isRefreshIcon stays false and the
		// following onResume fetches the profile as usual.
		if(Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			// camera capture finished
			case 1001:
				File temp = new File(albumBlock.getPhotoPath());
				// Camera and album results both go to the same crop step, whose result returns
				// under 1003.
				startPhotoZoom(Uri.fromFile(temp));
				break;
			// photo picked from the album
			case 1002:
				startPhotoZoom(data.getData());
				break;
			// crop finished
			case 1003:
				// Set before the null check, so the next resume skips the profile fetch even when
				// the crop returned no data.
				isRefreshIcon = true;
				if (data != null) {
					setPicToView(data);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onResume() {
		// Skipping the fetch here matters: sendRequest reruns initWidget, which reloads the avatar
		// from the server URL and would replace the freshly cropped bitmap before its upload and
		// profile update finish.
		if(isRefreshIcon)
			isRefreshIcon = false;
		else
			sendRequest();
		super.onResume();
	}
	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		isRefreshIcon = false;
		imgUser = (ImageView)findViewById(R.id.img_user);
		llName = (RelativeLayout)findViewById(R.id.ll_name);
		tvName = (TextView)findViewById(R.id.tv_name);
		llSex = (RelativeLayout)findViewById(R.id.ll_sex);
		tvSex =  (TextView)findViewById(R.id.tv_sex);
		llTel  = (RelativeLayout)findViewById(R.id.ll_tel);
		tvTel  = (TextView)findViewById(R.id.tv_tel);
		tvPassReset = (TextView)findViewById(R.id.tv_person_info_pass_reset);
		vPopWindow = getInflaterView(R.layout.user_img_change_pop_layout);
		// Non-focusable popup holding the three avatar actions; it is built once here, and
		// initWidget only attaches listeners to it.
		popWindow = new PopupWindow(vPopWindow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
		btn_take_photo = (Button)vPopWindow.findViewById(R.id.btn_take_photo);
		btn_album = (Button)vPopWindow.findViewById(R.id.btn_album);
		btn_cancel = (Button)vPopWindow.findViewById(R.id.btn_cancel);
		userInfo = new UserInfo();
		// The screen expects extras with "name", "img_url", "sex" and "tel"; getExtras() returning
		// null would fail on the next line.
		Bundle bundle = getIntent().getExtras();
		userInfo.setNickname(bundle.getString("name"));
		userInfo.setImgUrl(bundle.getString("img_url"));
		address=(TextView)findViewById(R.id.person_info_address_manage);
		try {
			// A null or non-numeric "sex" extra makes parseByte throw, so gender falls back to 0,
			// which initWidget shows with the non-"2" label.
			userInfo.setGender(Byte.parseByte(bundle.getString("sex")));
		} catch (Exception e) {
			e.printStackTrace();
			userInfo.setGender((byte) 0);
		}
		userInfo.setMobilephone(bundle.getString("tel"));
		// Set to true every time values are initialized, whether or not the user later changes
		// anything here.
		MineFragmentNew.refreshUsrInfo=true;
	}
	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		// Any exception in this block is only logged and leaves the remaining listeners
		// unregistered; the method also runs again with a null bundle after each successful
		// profile fetch, which reassigns every listener.
		try{
			setTitle(R.string.person_info);
			// imgUrl is appended to HttpConstant.URL, so it is expected to be a path relative to
			// that base; on success the bitmap is replaced by a rounded copy.
			common.getImageLoader().displayImage(HttpConstant.URL+userInfo.getImgUrl(), imgUser, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					((ImageView) view).setImageBitmap(ImageUtils
							.toRoundBitmap(loadedImage));
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
	
			tvName.setText(userInfo.getNickname());
			// Only gender 2 gets the first label; every other value, including the fallback 0,
			// gets the second.
			tvSex.setText(2==userInfo.getGender()?"女":"男");
			
			// Numbers shorter than 11 characters leave tvTel unchanged; e.g. "12345678901" becomes
			// "123" + "****" + "8901", keeping the first three and the characters from index 7.
			if(!TextUtils.isEmpty(userInfo.getMobilephone())&&userInfo.getMobilephone().length()>=11){
				tvTel.setText(userInfo.getMobilephone().substring(0,3)+"****"+userInfo.getMobilephone().substring(7));
			}
			
			
			imgUser.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					HXBaseActivity act = (HXBaseActivity) context;
					// Tints the base wrapper while the popup is open; every close path, including
					// the dismiss listener, clears it with setBackgroundDrawable(null).
					act.getmLinWrapper().setBackgroundColor(context.getResources().getColor(R.color.wraper_color));
					ColorDrawable dw = new ColorDrawable(0xb0000000);
					// A background drawable is set together with setOutsideTouchable, so a tap
					// outside the popup dismisses it and fires the dismiss listener.
					popWindow.setBackgroundDrawable(dw);
					popWindow.setOutsideTouchable(true);
					popWindow.setAnimationStyle(R.style.popwin_anim_style);
					popWindow.showAtLocation(vPopWindow, Gravity.BOTTOM, 0, 0);
				}
			});
			popWindow.setOnDismissListener(new OnDismissListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onDismiss() {
					HXBaseActivity act = (HXBaseActivity) context;
					act.getmLinWrapper().setBackgroundDrawable(null);
				}
			});
			btn_take_photo.setOnClickListener(new OnClickListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					albumBlock.doActionImageCapture();
					popWindow.dismiss();
					HXBaseActivity act = (HXBaseActivity) context;
					act.getmLinWrapper().setBackgroundDrawable(null);
				}
			});
			btn_album.setOnClickListener(new OnClickListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					albumBlock.doActionPick();
					popWindow.dismiss();
					HXBaseActivity act = (HXBaseActivity) context;
					act.getmLinWrapper().setBackgroundDrawable(null);
				}
			});
			btn_cancel.setOnClickListener(new OnClickListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					popWindow.dismiss();
					HXBaseActivity act = (HXBaseActivity) context;
					act.getmLinWrapper().setBackgroundDrawable(null);
				}
			});
			llName.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,NameChangeActivity.class);
					Bundle extras = new Bundle();
					// Passes the name as currently displayed, not the value stored in userInfo.
					extras.putString("name", tvName.getText().toString());
					intent.putExtras(extras);
					startActivity(intent);
				}
			});
			llSex.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,SexChangeActivity.class);
					Bundle extras = new Bundle();
					// Gender is sent as its decimal string, e.g. byte 2 becomes "2".
					extras.putString("sex", userInfo.getGender()+"");
					intent.putExtras(extras);
					startActivity(intent);
				}
			});
			llTel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,PhoneNumberChangeActivity.class);
					Bundle extras = new Bundle();
					// Passes the full, unmasked number from userInfo; PhoneNumberChangeActivity
					// compares new input against this extra.
					extras.putString("tel", userInfo.getMobilephone());
					intent.putExtras(extras);
					startActivity(intent);
				}
			});
			tvPassReset.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,PassResetActivity.class);
					startActivity(intent);
				}
			});
			
			address.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent tose=new Intent(context,HtmlActivity.class);
					Bundle b=new Bundle();
					b.putString("url", HttpConstant.ADDRESS_MANAGE_URL);
					tose.putExtras(b);
					startActivity(tose);
				}
			});
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Saves the uploaded avatar URL to the profile under the "userInfo.imgUrl" key and reports the
	 * outcome with MSG0005 on success or MSG0006 on failure.
	 */
	private void sendReuqest(String imgUrl){
		 Map<String,String> params=new HashMap<String, String>();
         params.put("userInfo.imgUrl", imgUrl);
         HttpControl mPersonalInfoControl = new HttpControl(context);
         mPersonalInfoControl.setForbiden();
         mPersonalInfoControl.commit(2, HttpConstant.EDIT_PERSONAL_INFO_URL, params,true,new HttpControl.IsScuccessCallBack() {
			@Override
			public void isSuccess(boolean result, String message) {
				if(result){
					ContentUtil.makeToast(context, context.getResources().getString(R.string.MSG0005));
				}else{
					ContentUtil.makeToast(context, context.getResources().getString(R.string.MSG0006));
				}
			}
		});
	}
	/**
	 * On success, replaces userInfo with the parsed profile and repaints via initWidget; a failed
	 * request or an unparseable body leaves the current data and views as they are.
	 */
	private void sendRequest(){
		HttpControl mGetUserProfileControl = new HttpControl(context);
		mGetUserProfileControl.commit(2, HttpConstant.PERSONAL_PROFILE_URL, null, true, new HttpControl.IsScuccessCallBack() {
			@Override
			public void isSuccess(boolean result, String message) {
				if(result){
					try{
						UserInfo parsed = parseUserInfo(message);
						if(parsed == null)
							return;
						userInfo = parsed;
						initWidget(null);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		});
	}
	/**
	 * Expects a body whose "data" holds an object with a "UserInfo" entry; getString accepts
	 * nested objects as their JSON text, which is then parsed again. Any missing key or bad JSON
	 * throws JSONException and makes the method return null.
	 */
	private UserInfo parseUserInfo(String response){
		UserInfo info = null;
		try {
			String joStr;
			joStr = new JSONObject(response).getString("data");
			if(joStr==null)
				return null;
			joStr = new JSONObject(joStr).getString("UserInfo");
			if(joStr==null)
				return null;
			
			JSONObject joUserInfo = new JSONObject(joStr);
			info = new UserInfo();
			info.setNickname(joUserInfo.getString("nickname"));
			// getInt is narrowed to byte, so only values from -128 to 127 survive unchanged.
			info.setGender((byte)joUserInfo.getInt("gender"));
			info.setMobilephone(joUserInfo.getString("mobilephone"));
			info.setImgUrl(joUserInfo.getString("imgUrl"));
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		 return info;
	}
	/**
	 * Opens the system crop screen at a 1:1 ratio with a 100x100 output; "return-data" makes the
	 * cropped bitmap come back inline in the result extras under "data", which setPicToView reads.
	 */
	public void startPhotoZoom(Uri uri) {
		 Intent intent = new Intent("com.android.camera.action.CROP");
		 intent.setDataAndType(uri, "image/*");
		 intent.putExtra("crop", "true");
		 intent.putExtra("aspectX", 1);
		 intent.putExtra("aspectY", 1);
		 intent.putExtra("outputX", 100);
		 intent.putExtra("outputY", 100);
		 intent.putExtra("return-data", true);
		 startActivityForResult(intent, 1003);
	}
	private void setPicToView(Intent picdata) {
		 // Results without extras are ignored: the avatar is neither shown nor uploaded.
		 Bundle extras = picdata.getExtras();
		 if (extras != null) {
		    Bitmap photo = extras.getParcelable("data");
		    imgUser.setImageBitmap(ImageUtils.toRoundBitmap(photo));
		    // The cropped bitmap is written to a fixed file name in external storage, and that
		    // same file is what gets uploaded; a save failure is only logged.
		    File file = new File(Environment.getExternalStorageDirectory(),"hx_touxiang.jpg");
		    try {
				ImageUtils.save(photo, file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		    UploadImgControl mUploadImgControl = new UploadImgControl(context);
		    mUploadImgControl.uploadHeadImage(file,new UploadImgControl.uploadCallBack() {
				@Override
				public void isSuccess(boolean isSuccess,String url) {
					// Only a successful upload leads to the profile update; the new avatar stays
					// on screen either way.
					if(isSuccess)
						sendReuqest(url);
				}
			});
		 }
	}

}
