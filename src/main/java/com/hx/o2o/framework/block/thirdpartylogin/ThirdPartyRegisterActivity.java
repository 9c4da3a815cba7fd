/*
 * Binds a phone number to a QQ or WeChat login. The send link asks the server for an SMS code and
 * stores both the returned code and the phone number; starting a timer then drives a resend
 * countdown on the label. The register button checks the typed code and number against those
 * stored values before posting to the platform's register endpoint, so a code must be fetched
 * first. The outcome goes back to the caller through setResult: RESULT_OK with the user info bean,
 * or RESULT_FIRST_USER with a message.
 */
package com.hx.o2o.framework.block.thirdpartylogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hx.library.utils.MD5Utils;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.bean.ThirdPartyLoginUserInfoBean;
import com.hx.o2o.framework.block.thirdpartylogin.ThirdPartyLoginManager.ThirdPartyLoginType;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.ThirdPartyLoginControl;
import com.hx.o2o.framework.httpcontrol.ThirdPartyLoginControl.IsScuccessCallBack;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyRegisterActivity extends HXBaseActivity {
	
	private final String TAG = getClass().getSimpleName(); 
	// 验证码
	private String vertifyNum ;
	/**
	 * Phone number taken when the code was requested; registering with a different number is
	 * refused, so a code cannot be used for another number.
	 */
	private String shalltelephone ;
	private EditText etPhoneNumber;
	private EditText etChecksum;
	private TextView tvGetVertifyNum;
	private Button btnRegister;
	/**
	 * Countdown for the resend label: set to 60 when a code arrives, lowered by the timer task and
	 * read by mRunUpdateReSend.
	 */
	private int reSetTime;
	
	private ThirdPartyLoginType mThirdPartyType;
	
	/**
	 * Optional session id from the intent, sent as APP_SYSTEM_SESSION_ID only when it is
	 * non-empty.
	 */
	private String mSession = null;

	/**
	 * Runs on the base activity's handler. While the countdown is positive it shows the remaining
	 * count and blocks clicks; once it reaches zero it cancels the timer and makes the label
	 * clickable again.
	 */
	private Runnable mRunUpdateReSend = new Runnable() {
		public void run() {
			try {
				if (reSetTime > 0) {
					tvGetVertifyNum.setText("重新发送短信(" + reSetTime+ ")");
					tvGetVertifyNum.setClickable(false);
				} else {
					((HXBaseActivity) context).cancelTimer();
					tvGetVertifyNum.setText("重新发送短信");
					tvGetVertifyNum.setClickable(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_third_party_register;
	}

	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		if(getIntent() != null) {
			// A missing extra falls back to the QQ ordinal; an ordinal matching neither type
			// leaves mThirdPartyType null, and registering then closes the screen.
			int thirdPartyId = getIntent().getIntExtra("3rdid", ThirdPartyLoginType.THIRD_LOGIN_TYPE_TENCEN_QQ.ordinal());
			if(thirdPartyId == ThirdPartyLoginType.THIRD_LOGIN_TYPE_TENCEN_QQ.ordinal()) {
				mThirdPartyType = ThirdPartyLoginType.THIRD_LOGIN_TYPE_TENCEN_QQ;
			} else if(thirdPartyId == ThirdPartyLoginType.THIRD_LOGIN_TYPE_WEIXIN.ordinal()) {
				mThirdPartyType = ThirdPartyLoginType.THIRD_LOGIN_TYPE_WEIXIN;
			}
			
			mSession = getIntent().getStringExtra("session");
		}
		etPhoneNumber = (EditText)findViewById(R.id.et_telephone);
		tvGetVertifyNum = getTextView(R.id.tv_get_vertify_number);
		etChecksum = getEditText(R.id.et_checksum);
		btnRegister = (Button)findViewById(R.id.btn_next);
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		setTitle(R.string.title_bind_telephone);
		tvGetVertifyNum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isPhoneNumber(etPhoneNumber.getText().toString())) {
					sendRequest(etPhoneNumber.getText().toString());
				}
			}
		});
		btnRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(isPhoneNumber(etPhoneNumber.getText().toString())) {
					sendRegisterRequest(etPhoneNumber.getText().toString(), etChecksum.getText().toString());
				}
			}
		});
	}
	
	/**
	 * Checks only for empty input and a length of exactly 11, not for digits; for example a
	 * 10-character entry fails with MSG0010.
	 */
	public Boolean isPhoneNumber(String number){
		if("".equals(number)){
			ContentUtil.makeToast(context,context.getString(R.string.MSG0013));
			return false;
		}else if(number.length() != 11){
			ContentUtil.makeToast(context,context.getString(R.string.MSG0010));
			return false;
		}else{
			return true;
		}
	}
	
	private void sendRequest(String tel) {
		shalltelephone = etPhoneNumber.getText().toString();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobilePhone",tel));
        // The list is passed through MD5Utils.getMD5uri and replaced by its result before sending.
        params = MD5Utils.getMD5uri(params);
        
		ThirdPartyLoginControl control = new ThirdPartyLoginControl(this);
		control.commit(HttpConstant.THIRD_PARTY_LOGIN_SEND_CHECKSUM_URL, 1, params, new IsScuccessCallBack() {
			
			@Override
			public void isSuccess(String url, boolean result, String response) {
				if(result) {
					try {
						JSONObject jo = new JSONObject(response);

						boolean status = jo.getBoolean("ok");
						// A missing data object or validate key throws JSONException, which the
						// catch below reports with the same toast as a failed status.
						String vertifyNumber = jo.getJSONObject("data").getString("validate");
						if(status && vertifyNumber != null && !"".equals(vertifyNumber)) {
							vertifyNum = vertifyNumber;	
							// Restarts the countdown at 60 ticks; a new code also replaces the
							// stored one.
							reSetTime = 60;
							((HXBaseActivity)context).getTimer(new UpdateReSendAction(),1,true);
						} else {
							ContentUtil.makeToast(ThirdPartyRegisterActivity.this, "获得验证码失败,请重新点击发送");
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						ContentUtil.makeToast(ThirdPartyRegisterActivity.this, "获得验证码失败,请重新点击发送");
					}
				} else {
					// On request failure the response text itself is shown as the toast.
					ContentUtil.makeToast(ThirdPartyRegisterActivity.this, response);
				}
			}
		});
	}
	
	/**
	 * Runs on the timer's thread, so it only changes the counter, which stops at zero, and hands
	 * the view update to the handler.
	 */
	private class UpdateReSendAction extends TimerTask {
		@Override
		public void run() {
			if (reSetTime > 0) {
				reSetTime--;
			}
			((HXBaseActivity) context).getHandler().post(mRunUpdateReSend);
		}
	}
	
	private void sendRegisterRequest(String tel, String registerVertifyNum) {
		// Checks run in this order: no code fetched yet, empty input, code mismatch, and then a
		// phone number changed since the code was sent.
		if(TextUtils.isEmpty(vertifyNum)){
			ContentUtil.makeToast(context,context.getString(R.string.MSG0027));
		} else if(registerVertifyNum.length() < 1){
			ContentUtil.makeToast(context,context.getString(R.string.MSG0024));
		} else if(!registerVertifyNum.equals(vertifyNum)){
			ContentUtil.makeToast(context,context.getString(R.string.MSG0011));
		} else if(!tel.equals(shalltelephone)){
			ContentUtil.makeToast(context,context.getString(R.string.MSG0018));
		} else{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobilePhone", tel));
	        
			if(!TextUtils.isEmpty(mSession)) {
				params.add(new BasicNameValuePair("APP_SYSTEM_SESSION_ID", mSession));
			}
			
			params = MD5Utils.getMD5uri(params);
	        
			String url = null;
			if(mThirdPartyType == ThirdPartyLoginType.THIRD_LOGIN_TYPE_TENCEN_QQ) {
				url = HttpConstant.QQ_LOGIN_REGISTER_URL;
			} else if(mThirdPartyType == ThirdPartyLoginType.THIRD_LOGIN_TYPE_WEIXIN) {
				url = HttpConstant.WEIXIN_LOGIN_REGISTER_URL;
			} else {
				// The URL is chosen from the platform type set in initValue.
				finish();
			}
			ThirdPartyLoginControl control = new ThirdPartyLoginControl(this);
			control.commit(url, 1, params, new IsScuccessCallBack() {
				@Override
				public void isSuccess(String url, boolean result, String response) {
					if(result) {
						try {
							JSONObject jo = new JSONObject(response);
							boolean status = jo.getBoolean("ok");
							// Android's org.json getString throws when the key is absent, so a
							// reply without message ends in the catch block.
							String message = jo.getString("message");
							if(!status) {
								registerFailed(message == null ? "登录失败" : message);
							} else {
								ThirdPartyLoginUserInfoBean bean = JsonParser.parse(jo.getString("data"), ThirdPartyLoginUserInfoBean.class);
								registerSuccess(bean);
							}
						} catch(Exception e) {
							e.printStackTrace();
							registerFailed("数据错误,登录失败");
						}
						
					} else {
						registerFailed(response);
					}
				}
			});
		} 
	}
	
	private void registerFailed(String msg) {
		Intent intent = new Intent();
		intent.putExtra("msg", msg);
		// Not RESULT_CANCELED, which the login screen takes as the user backing out and shows nothing.
		setResult(RESULT_FIRST_USER, intent);
		finish();
	}

	private void registerSuccess(ThirdPartyLoginUserInfoBean userBean) {
		Intent intent = new Intent();
		// On RESULT_OK the caller reads the parsed user info under the key 3rduserinfo.
		intent.putExtra("3rduserinfo", userBean);
		setResult(RESULT_OK, intent);
		finish();
	}
}
