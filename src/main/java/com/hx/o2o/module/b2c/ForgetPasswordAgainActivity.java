/*
 * Second step of a password reset. It takes the username from the launching intent, checks the two
 * new passwords for presence and a minimum length of six, and submits them through
 * FindPasswordControl. On success it clears the WebView cookies, stores the returned session id in
 * UserDataManager.session and closes the screen.
 */
package com.hx.o2o.module.b2c;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.httpcontrol.FindPasswordControl;
import com.hx.o2o.framework.utils.ContentUtil;

public class ForgetPasswordAgainActivity extends Activity {
	private EditText passwordEt;
	private EditText password2Et;
	private String password;
	private TextView commitTv;
	private RelativeLayout backRl;
	private String password2;
	private String username;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.forget2);
		// The starting intent must carry extras with a "username" string; getExtras() returns null
		// when there are none, and this line would then throw.
		username=this.getIntent().getExtras().getString("username");
		setViews();
		setListeners();
	}
	
	private void setViews() {
		backRl=(RelativeLayout)this.findViewById(R.id.login_back_rl);
		passwordEt=(EditText) this.findViewById(R.id.register2_password_et);
		password2Et=(EditText) this.findViewById(R.id.register2_password2_et);
		commitTv=(TextView) this.findViewById(R.id.register2_bt);
	}
	
	private void setListeners() {
		backRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		commitTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				password=passwordEt.getText().toString();
				password2=password2Et.getText().toString();
				
				// The empty check comes first, so a blank field gets the "enter password" toast
				// rather than the length message. Either field being short blocks submission.
				if(password.length()<1||password2.length()<1){
					ContentUtil.makeToast(ForgetPasswordAgainActivity.this, "请输入密码");
					return;
				}else if(password.length()<6||password2.length()<6){
					ContentUtil.makeToast(ForgetPasswordAgainActivity.this, "请输入6到16位密码");
					return;
				}
				
				new FindPasswordControl(ForgetPasswordAgainActivity.this).commit(username, password, password2, new FindPasswordControl.IsScuccessCallBack() {
					
					@Override
					public void isSuccess(boolean is, String sessionid) {
						// On failure nothing happens here and the screen stays open for another
						// try.
						if(is){
							CookieSyncManager.createInstance(ForgetPasswordAgainActivity.this);  
							CookieManager cookieManager = CookieManager.getInstance();  
							// Removes every stored WebView cookie, so no earlier session cookie
							// survives. The new id is then kept in the SHOP_SYSTEM_SESSION_ID=<id>
							// form.
							cookieManager.removeAllCookie();
							UserDataManager.session="SHOP_SYSTEM_SESSION_ID="+sessionid;
							finish();
						}
					}
				});
				
			}
		});
	}
}
