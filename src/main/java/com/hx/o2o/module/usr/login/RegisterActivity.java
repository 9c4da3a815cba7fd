/*
 * Registers a new account by phone number in one of two ways. In the code path, the get-code link
 * validates the number, asks the server for a code, stores the returned code and the number it was
 * requested for, and starts a 60-tick countdown that blocks resending and, at zero, reveals the
 * SMS option. The register button then checks the typed code, number and passwords against that
 * stored state before posting the registration; on success it saves the profile and session and
 * returns to LoginActivity. In the SMS path, the server is asked whether the number may register;
 * if so, an SMS with the number and password goes to the address it returns, and the
 * sent-broadcast returns to LoginActivity and notifies the server.
 */
package com.hx.o2o.module.usr.login;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hx.library.activity.ActivityManager;
import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.Tools;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends HXBaseActivity {
	private EditText etPhoneNumber, etPass, etConfirmPass, etVertifyNum,invitation;
	private TextView tvGetVertifyNum;
	private Button btnRegister;
	private LinearLayout ll_sms;
	/**
	 * Ticks left in the resend countdown: set to 60 when a code arrives, decremented by
	 * UpdateReSendAction and shown by mRunUpdateReSend, which cancels the timer once it reaches 0.
	 */
	private int reSetTime;
	/**
	 * Code returned by the server; registration is refused while it is empty and requires the
	 * typed code to equal it exactly.
	 */
	private String vertifyNum;

	/** 记录程序所填写的手机号 **/
	private String shalltelephone;

	/**
	 * Underlined link that starts the SMS registration path; its container ll_sms is made visible
	 * only when the countdown ends.
	 */
	private TextView tvSms;

	@Override
	protected int getContentLayoutId() {
		return R.layout.base_register_activity_layout;
	}

	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		etPhoneNumber = (EditText) findViewById(R.id.et_tel);
		tvGetVertifyNum = getTextView(R.id.tv_get_vertify_number);
		etPass = getEditText(R.id.et_pass);
		etConfirmPass = getEditText(R.id.et_confirm_pass);
		etVertifyNum = getEditText(R.id.et_vertify_number);
		btnRegister = (Button) findViewById(R.id.btn_next);

		ll_sms = (LinearLayout) findViewById(R.id.ll_sms);
		tvSms = (TextView) findViewById(R.id.tv_sms);
		tvSms.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tvSms.getPaint().setAntiAlias(true);
		
		invitation = (EditText) findViewById(R.id.et_vertify_invitation_code);
		
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);

		setTitle(R.string.register_title);
		// 点击获取验证码,并发获取验证码请求
		tvGetVertifyNum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// 判断所输入的手机号是否合法
				if (isPhoneNumber(etPhoneNumber.getText().toString())) {
					sendRequest(etPhoneNumber.getText().toString());

				}
			}
		});

		btnRegister.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (isPhoneNumber(etPhoneNumber.getText().toString())) {
					sendRegisterRequest(etPhoneNumber.getText().toString(), etPass.getText().toString(), etConfirmPass.getText().toString(),
							etVertifyNum.getText().toString());
				}
			}
		});

		tvSms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This path checks only the two passwords; the phone number is not run through
				// isPhoneNumber here.
				if (checkUserInfo(etPass.getText().toString(), etConfirmPass.getText().toString())) {
					sendPhoneNumberCheckRequest(etPhoneNumber.getText().toString());
				}
			}
		});
	}

	/**
	 * Checks only that the text is non-empty and exactly 11 characters long, so any 11 characters
	 * pass; each failure shows its own toast and returns false.
	 */
	public Boolean isPhoneNumber(String number) {
		boolean b = true;
		if ("".equals(number)) {
			ContentUtil.makeToast(context, context.getString(R.string.MSG0013));
			b = false;
		} else if (number.length() != 11) {
			ContentUtil.makeToast(context, context.getString(R.string.MSG0010));
			b = false;
		}
		return b;
	}

	/**
	 * 获取短信验证码
	 */
	private void sendRequest(String tel) {
		// Recording the number at request time lets sendRegisterRequest reject a registration
		// whose number was edited after the code was sent.
		shalltelephone = etPhoneNumber.getText().toString();

		Map<String, String> params = new HashMap<String, String>();
		params.put("registerVO.mobilephone", tel);
		params.put("registerVO.deviceNo", Tools.getDeviceInfo(context).getDeviceId());
		HttpControl mGetVertifyNumControl = new HttpControl(context);
		mGetVertifyNumControl.setForbiden();
		mGetVertifyNumControl.commit(2, HttpConstant.sendMessageURL, params, true,
				new HttpControl.IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean result, String response) {
						if (result) {
							try {
								JSONObject jo = new JSONObject(response);
								jo = jo.getJSONObject("data");
								String vertifyNum = jo.getString("validate");
								// Only a non-empty code starts the countdown; a missing "data" or
								// "validate" key throws JSONException, which is printed, and no
								// timer starts.
								if (vertifyNum != null && !"".equals(vertifyNum)) {
									RegisterActivity.this.vertifyNum = vertifyNum;
									reSetTime = 60;
									((HXBaseActivity) context).getTimer(new UpdateReSendAction(),
											1,
											true);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * 发送注册请求
	 */
	private void sendRegisterRequest(String tel, final String pass, String confirmPass, String registerVertifyNum) {
		// Checks run in order, and only the first failure is toasted: no code requested yet, empty
		// typed code, code mismatch, number changed since the request, then the password rules.
		if (TextUtils.isEmpty(vertifyNum)) {
			ContentUtil.makeToast(context, context.getString(R.string.MSG0027));
		} else if (registerVertifyNum.length() < 1) {
			ContentUtil.makeToast(context, context.getString(R.string.MSG0024));
		} else if (!registerVertifyNum.equals(vertifyNum)) {
			ContentUtil.makeToast(context, context.getString(R.string.MSG0011));
		} else if (!tel.equals(shalltelephone)) {
			ContentUtil.makeToast(context, context.getString(R.string.MSG0018));
		} else if (checkUserInfo(pass, confirmPass)) {

			Map<String, String> params = new HashMap<String, String>();
			params.put("registerVO.mobilephone", tel);
			params.put("registerVO.password", pass);
			params.put("registerVO.repassword", confirmPass);
			params.put("registerVO.deviceNo", Tools.getDeviceInfo(context).getDeviceId());
			// The invitation code is sent only when the field has text, and is trimmed first.
			if(!TextUtils.isEmpty(invitation.getText()))
				params.put("registerVO.invitationCode", invitation.getText().toString().trim());
			HttpControl mGetVertifyNumControl = new HttpControl(context);
			mGetVertifyNumControl.setForbiden();
			mGetVertifyNumControl.commit(2, HttpConstant.registerURL, params, true, true,
					new HttpControl.IsScuccessCallBack() {
						@Override
						public void isSuccess(boolean result, String response) {
							try {
								if (result) {
									JSONObject jo = new JSONObject(response);
									// 获得成功与否信息
									String regMessage = jo.getString("message");

									ContentUtil
											.makeToast(RegisterActivity.this.context, regMessage);
									// 是否成功注册
									if ("注册成功".equals(regMessage)) {
										UserProfileBean usrPrf = new UserProfileBean();
										usrPrf.setSessionId(jo.getJSONObject("data").getString("sessionId"));
										usrPrf.setNickNm(jo.getJSONObject("data").getString("userName"));
										usrPrf.setUserKey(jo.getJSONObject("data").getString("userId"));
										// Gender is optional in the response; if it is absent, the
										// JSONException is caught and "1" is stored instead.
										try {
											usrPrf.setGender(jo.getJSONObject("data").getString("gender"));
										} catch (JSONException ex) {
											ex.printStackTrace();
											usrPrf.setGender("1");
										}

										// The session is kept in two forms: the raw id, and a
										// cookie-style "SHOP_SYSTEM_SESSION_ID=<id>" string.
										UserDataManager.session = "SHOP_SYSTEM_SESSION_ID=" + usrPrf.getSessionId();
										UserDataManager.sessionId = usrPrf.getSessionId();

										LoginBlock loginBlock = new LoginBlock(RegisterActivity.this.context);
										// The saved account is the number recorded when the code
										// was requested, which the earlier check has made equal to
										// the submitted one.
										usrPrf.setAccount(shalltelephone);
										// 保存用户
										loginBlock.saveUserProfile(usrPrf);

										Bundle bundle = new Bundle();
										bundle.putString("IsSuccessRegister", "ok");
										// The "IsSuccessRegister" = "ok" extra tells LoginActivity
										// that it was reached through a completed registration.
										ActivityManager.getInstance().backToActivity(
												LoginActivity.class, bundle);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

	/**
	 * 发送手机号是否可以注册的请求
	 */
	private void sendPhoneNumberCheckRequest(String tel) {
		// The SIM operator string is split into its first three characters as mcc and the rest as
		// mnc; a null or shorter value sends both as empty strings.
		TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telMgr.getSimOperator();
		String mcc = "";
		String mnc = "";
		if (operator != null && operator.length() >= 3) {
			mcc = operator.substring(0, 3);
			mnc = operator.substring(3);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("mobilephone", tel);
		params.put("mcc", mcc);
		params.put("mnc", mnc);

		HttpControl mGetVertifyNumControl = new HttpControl(context);
		mGetVertifyNumControl.setForbiden();
		mGetVertifyNumControl.commit(2, HttpConstant.NEW_PHONE_CHECK_URL, params, true,
				new HttpControl.IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean result, String response) {
						try {
							if (result) {
								JSONObject jo = new JSONObject(response);
								String status = jo.getString("ok");
								// The "ok" field is compared as the text "true"; any other value
								// shows the server's message instead.
								if ("true".equals(status)) {
									// The body is three newline-separated lines,
									// "MOBILEPHONE#<number>", "PASSWORD#<password>" and
									// "SCENCE#1", sent to the address in "data". Both fields are
									// read when the response arrives, not when the link was
									// clicked.
									String s = "MOBILEPHONE#" + etPhoneNumber.getText().toString() + "\n";
									String s1 = "PASSWORD#" + etPass.getText().toString() + "\n";
									String smsto = jo.getString("data");
									sendSMS(smsto, s + s1 + "SCENCE#1");
								} else {
									ContentUtil.makeToast(RegisterActivity.this.context,
											jo.getString("message"));
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 校验登录密码的合法性
	 */
	private boolean checkUserInfo(String pass, String confirmPass) {
		// For example, "abc12"/"abc12" fails the six-character minimum, and "abc123"/"abc124"
		// fails the match check; only a pair of equal strings of six or more characters returns
		// true.
		if (pass.length() < 1 || confirmPass.length() < 1) {
			ContentUtil.makeToast(context, context.getString(R.string.MSG0020));
		} else if (pass.length() < 6 || confirmPass.length() < 6) {
			ContentUtil.makeToast(context, context.getString(R.string.MSG0021));
		} else if (!pass.equals(confirmPass)) {
			ContentUtil.makeToast(context, context.getString(R.string.MSG0022));
		} else {
			return true;
		}
		return false;
	}

	/**
	 * The receiver is registered before sending so that the sent-status broadcast cannot be
	 * missed. Only RESULT_OK is acted on; other result codes fall to the default branch and do
	 * nothing.
	 */
	private void sendSMS(String smsto, String smsBody) {
		android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent, 0);
		context.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					context.unregisterReceiver(this);
					// The isWait flag on LoginActivity is cleared before navigating back, together
					// with the "SmsRegister" = "ok" extra.
					LoginActivity.isWait = false;
					Bundle bundle = new Bundle();
					bundle.putString("SmsRegister", "ok");
					ActivityManager.getInstance().backToActivity(LoginActivity.class, bundle);
					// The server is notified only after a successful send, and after the
					// navigation back has been started.
					sendRequestSms();
					break;
				default:
					break;
				}
			}
		}, new IntentFilter(SENT_SMS_ACTION));// register the Brodcast Receiver
		smsManager.sendTextMessage(smsto, null, smsBody, sentPI, null);
	}

	/**
	 * Posts to SEND_SMS_URL with no parameters; the callback is empty, so the response and any
	 * failure are ignored.
	 */
	private void sendRequestSms() {
		HttpControl smsControl = new HttpControl(context);
		smsControl.commit(2, HttpConstant.SEND_SMS_URL, null, false, "",
				new HttpControl.IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean result, String response) {
					}
				});
	}

	/**
	 * 更新重新发送线程
	 *
	 */
	Runnable mRunUpdateReSend = new Runnable() {
		@Override
		public void run() {
			try {
				// Runs through the activity's handler: while ticks remain, the link shows the
				// count and ignores clicks; at zero it stops the timer, re-enables resending and
				// shows the SMS option.
				if (reSetTime > 0) {
					tvGetVertifyNum.setText("重新发送短信(" + reSetTime + ")");
					tvGetVertifyNum.setClickable(false);
				} else {
					((HXBaseActivity) context).cancelTimer();
					tvGetVertifyNum.setText("重新发送短信");
					tvGetVertifyNum.setClickable(true);
					ll_sms.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 重新发送按钮点击时的action设置类
	 */
	class UpdateReSendAction extends TimerTask {
		@Override
		public void run() {
			// Runs on the timer's thread and clamps at zero, so extra ticks after the end keep it
			// at 0. View changes are not made here but posted through the activity's handler.
			if (reSetTime > 0) {
				reSetTime--;
			}

			((HXBaseActivity) context).getHandler().post(mRunUpdateReSend);
		}
	}
}
