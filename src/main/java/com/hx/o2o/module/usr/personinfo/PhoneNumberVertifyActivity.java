/*
 * Shows the phone number with its middle digits masked, counts down before a new code may be sent,
 * and saves the number once the user types the expected code. The expected code first comes from
 * the launching intent; each successful resend replaces it with the code in the server's reply.
 * The countdown is shared state: UpdateReSendAction lowers reSetTime on each timer tick and posts
 * mRunUpdateReSend to the activity handler, which redraws the resend label. When the count reaches
 * zero, that runnable cancels the timer and unlocks the label. Confirm saves the number through
 * the profile edit endpoint and then opens the finish screen.
 */
package com.hx.o2o.module.usr.personinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberVertifyActivity extends HXBaseActivity {
	private TextView tvTelNum; // 电话号码栏
	private EditText etVertifyNum; // 验证码
	private TextView tvReSend; // 验证码重发
	private Button btnConfirm; // 确定
	// 倒计时
	private int reSetTime;
	/**
	 * Expected code: set from the "verify_number" extra in initWidget, overwritten by
	 * sendReuqestReSend, and compared in checkVertifyNum.
	 */
	private String trueVerifyNumber;
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.phone_number_vertify_activity_layout;
	}

	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		tvTelNum = getTextView(R.id.tv_phonenumber);
		etVertifyNum = getEditText(R.id.et_vertify_number);
		tvReSend = getTextView(R.id.tv_get_vertify_number);
		btnConfirm = getButton(R.id.btn_confirm);
		
		

		// 倒计时
		reSetTime = 60;
		// The count is set to 60 before the timer starts, so the first tick shows 59 and the label
		// unlocks on the tick that takes it to 0.
		getTimer(new UpdateReSendAction(), 1, true);
		
		
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		setTitle(R.string.phone_number_vertify);
		// The extras are captured as a final local so both click listeners can read "tel" later.
		final Bundle bundle = ((Activity) context).getIntent().getExtras();
		trueVerifyNumber = bundle.getString("verify_number");		
		// Keeps the first 3 and the last characters from index 7 onward, so "tel" needs at least 7
		// characters; "13800001234" becomes "138****1234".
		String telNumber = bundle.getString("tel").substring(0, 3) + "****"
				+ bundle.getString("tel").substring(7);
		
		// The layout text holds a "#" placeholder that the masked number replaces.
		tvTelNum.setText(tvTelNum.getText().toString()
				.replace("#", telNumber));
		
		// 确定修改
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// 验证验证码
				if (checkVertifyNum(etVertifyNum.getText().toString())) {
					// Sends the full, unmasked number from the extras, not the text shown on
					// screen.
					sendReuqest(bundle.getString("tel"));
				}
			}
		});
		
		// 重新发送
		tvReSend.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				try {					
					sendReuqestReSend(bundle.getString("tel"));
					// The countdown restarts as soon as the request is issued, without waiting for
					// the reply.
					reSetTime = 60;
					getTimer(new UpdateReSendAction(), 1, true);

				} catch (Exception e) {					
					e.printStackTrace();
				}
				
			}
		});
	}

	/**
	 * Returns true only for a non-empty exact match; in every other case it shows a toast and
	 * returns false, so an empty entry is rejected even if the expected code is empty.
	 */
	private boolean checkVertifyNum(String vertifyNum) {
		if (!"".equals(vertifyNum) && trueVerifyNumber.equals(vertifyNum)) {
			return true;
		} else {
			ContentUtil.makeToast(context, context.getResources().getString(R.string.MSG0011));
			return false;
		}

	}
	
	private void sendReuqest(String tel) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userInfo.mobilephone", tel);

		HttpControl mPersonalInfoControl = new HttpControl(context);
		mPersonalInfoControl.setForbiden();

		mPersonalInfoControl.commit(2,
				HttpConstant.EDIT_PERSONAL_INFO_URL, params, true,
				new HttpControl.IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean isSuccess, String result) {
						if (isSuccess) {
							ContentUtil.makeToast(context, context
									.getResources().getString(R.string.MSG0005));
							// 跳入修改完成页面
							Intent intent = new Intent(context,
									PhoneNumberChangeFinishActivity.class);
							Bundle bundle = ((Activity) context).getIntent().getExtras();
							intent.putExtra("tel", bundle.getString("tel"));
							startActivity(intent);

						} else {
							ContentUtil.makeToast(context, context
									.getResources().getString(R.string.MSG0006));
						}
					}
				});
	}
	

	
	/**
	 * Never lowers the count below 0, and posts the redraw on every tick, so the zero branch of
	 * mRunUpdateReSend runs once the count is exhausted.
	 */
	class UpdateReSendAction extends TimerTask {
		public void run() {
			if (reSetTime > 0) {
				reSetTime--;
			}
			((HXBaseActivity) context).getHandler().post(mRunUpdateReSend);
		}
	}
	
	/**
	 * 处理倒计时
	 */
	Runnable mRunUpdateReSend = new Runnable() {
		@Override
		public void run() {
			try {
				// While counting, the label shows the remaining seconds in dark-on-white style and
				// ignores taps.
				if (reSetTime > 0) {
					tvReSend.setText(reSetTime + "秒后可以重发");
					tvReSend.setBackgroundResource(R.color.white);
					tvReSend.setTextColor(context.getResources().getColor(R.color.black));
					tvReSend.setClickable(false);

				} else {
					((HXBaseActivity) context).cancelTimer();
					// The timer was cancelled just before this, and the label turns back into a
					// highlighted, clickable resend button.
					tvReSend.setText("重新发送短信");
					tvReSend.setBackgroundResource(R.color.header_bg_color);
					tvReSend.setTextColor(context.getResources().getColor(R.color.white));
					tvReSend.setClickable(true);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	
	private void sendReuqestReSend(String telNum) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobilephone", telNum);
		// 发起网络请求
		HttpControl mPersonalInfoControl = new HttpControl(context);
		mPersonalInfoControl.commit(2,
				HttpConstant.SEND_MESSAGE_URL, params, true,
				new HttpControl.IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean isSuccess, String result) {
						if (isSuccess) {
							JSONObject jo;
							try {
								jo = new JSONObject(result);
								// The new expected code is the "data" field of the reply; if
								// parsing fails, the old code stays in force, yet the toast below
								// still shows.
								trueVerifyNumber = jo.getString("data");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							ContentUtil.makeToast(context, context.getString(R.string.MSG0012));
						}
					}
				});
	}
}
