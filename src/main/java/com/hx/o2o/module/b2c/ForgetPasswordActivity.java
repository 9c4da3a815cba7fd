/*
 * Runs the first step of password recovery: the user enters an 11-character phone number, requests
 * a verification code, then enters the code before moving on to ForgetPasswordAgainActivity. The
 * send button asks ForgetSendMessageControl to send the code. On success, its callback stores the
 * session and starts a countdown thread that posts the remaining seconds to HxApp.handler2. The
 * static ispost flag is shared by the layout setup, the listeners and the countdown, and it is
 * cleared when the user leaves the screen.
 */
package com.hx.o2o.module.b2c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.application.HxApp;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.httpcontrol.ForgetSendMessageControl;
import com.hx.o2o.framework.utils.ContentUtil;

/**
 * Description:效验
 * 
 * 
 */
public class ForgetPasswordActivity extends Activity {
	public static EditText phoneEt;
	private String telephone;
	private String shalltelephone;
	/**
	 * Static, so the countdown's handler can reach the button without holding the activity.
	 */
	public static Button checkBt;
	public static String checknum;
	public static String shallchecknum;
	private EditText messageEt;
	private TextView commitTv;
	private RelativeLayout backRl;
	private TextView headTv;
	private String session;
	public static Context context;
	/**
	 * True while a countdown is running; being static, it outlives a recreated activity.
	 */
	public static boolean ispost = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.base_forget_pass_activity_layout);
		setViews();
		setListeners();
	}

	private void setViews() {
		backRl = (RelativeLayout) this.findViewById(R.id.login_back_rl);

		phoneEt = (EditText) this.findViewById(R.id.register_username_et);
		checkBt = (Button) this.findViewById(R.id.register_check_bt);
		messageEt = (EditText) this.findViewById(R.id.register_messagecheck_et);
		commitTv = (TextView) this.findViewById(R.id.register_next_tv);
		headTv = (TextView) this.findViewById(R.id.register_head_tv);
		headTv.setText("找回密码");

		// A countdown started earlier is still running, so the send button comes back grey.
		if (ispost) {
			checkBt.setBackgroundResource(R.drawable.shap_round_nopadding_gray);
		}

		context = this;
	}

	private void setListeners() {
		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the flag ends the countdown loop at its next check, within about a
				// second.
				ispost = false;
				finish();
			}
		});

		checkBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				telephone = phoneEt.getText().toString();
				// Only the length is checked, so a 10-character entry gets the "11位" toast.
				if (telephone.length() == 0) {
					ContentUtil.makeToast(ForgetPasswordActivity.this, "请输入手机号");
				} else if (telephone.length() != 11) {
					ContentUtil.makeToast(ForgetPasswordActivity.this, "请输入11位手机号");
				} else {
					checkBt.setBackgroundResource(R.drawable.shap_forgetpass_input_gary);
					// Records the number the code was sent to, so commit can reject a number
					// edited afterwards.
					shalltelephone = telephone;
					new ForgetSendMessageControl(ForgetPasswordActivity.this).commit(telephone,
							new ForgetSendMessageControl.IsScuccessCallBack() {

								@Override
								public void isSuccess(boolean is, String sessionid) {
									if (is) {
										// Stored as a cookie-style "SHOP_SYSTEM_SESSION_ID=<id>"
										// string for later requests.
										UserDataManager.session = "SHOP_SYSTEM_SESSION_ID=" + sessionid;
										session = sessionid;
										ispost = true;
										// The field thread is used only as a Runnable and wrapped
										// in a fresh Thread each time, because a Thread object
										// cannot be started twice.
										new Thread(thread).start();

									} else {
										try {
											checkBt.setBackgroundResource(R.drawable.shap_forgetpass_input);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							});
				}

			}
		});

		commitTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				telephone = phoneEt.getText().toString();
				checknum = messageEt.getText().toString();

				if (checknum.length() < 1) {
					ContentUtil.makeToast(ForgetPasswordActivity.this, "请输入验证码");
				} else if (!checknum.equals(shallchecknum)) {
					ContentUtil.makeToast(ForgetPasswordActivity.this, "验证码错误");
				} else if (telephone.equals(shalltelephone) == false) {
					ContentUtil.makeToast(ForgetPasswordActivity.this, "验证失败");
				} else {
					// Stops any running countdown before this screen finishes.
					ispost = false;
					Intent intent = new Intent(ForgetPasswordActivity.this, ForgetPasswordAgainActivity.class);
					intent.putExtra("username", telephone);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	// 倒计时，每秒通知一次，直到结束或 ispost 被清除
	private Thread thread = new Thread(new Runnable() {
		@Override
		public void run() {
			// Sleeps first and then sends i, so the handler gets 60 down to 0: 61 messages over
			// about 61 seconds.
			for (int i = 60; i >= 0; i--) {
				if (ispost == false) {
					break;
				}
				try {
					Thread.sleep(1000);
					Message msg = HxApp.handler2.obtainMessage();
					msg.arg1 = i;
					HxApp.handler2.sendMessage(msg);
					ContentUtil.makeLog("t1", i + "");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	});
}
