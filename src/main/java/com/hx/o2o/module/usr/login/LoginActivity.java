/*
 * Handles sign-in by account and password, by the third-party logins, and on return from SMS
 * registration. Each successful path does the same steps: it builds a UserProfileBean, stores the
 * session in UserDataManager and sets it as cookies, saves the profile through LoginBlock, and
 * requests the full profile for the avatar and nickname. It then logs into chat with the user id,
 * flags MineFragmentNew for a refresh and closes. isCancel is set to true in initValue and cleared
 * only by a successful login; finish() reads it to choose between the success and the cancel path.
 * onResume reacts to bundles passed back by the WX auth step and by the registration screens.
 */
package com.hx.o2o.module.usr.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.bean.ThirdPartyLoginUserInfoBean;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.block.ChatBlock2;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.block.thirdpartylogin.ThirdPartyLoginManager;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.PreferencesUtils;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.module.b2c.ForgetPasswordActivity;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.hx.o2o.module.usr.mine.MineFragmentNew;
import com.o2o.api.domain.user.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends HXBaseActivity {
	/**
	 * Static, so it outlives this instance. It is set true when the post-registration countdown
	 * ends; onResume starts the countdown only while it is false, and initData resets it.
	 */
	public static boolean isWait =false;
	/**
	 * fragmentIndex value meaning "switch no tab" when finishing, on both the success and the
	 * cancel branch.
	 */
	public static final int NO_TAB = 1000;
	/**
	 * Request code given to ThirdPartyLoginManager and matched again in onActivityResult.
	 */
	private static final int REQUEST_CODE_3RD_LOGIN_REGISTRY =1003;
	private EditText usernameEt;
	private EditText passwordEt;
	private TextView loginTv, regTv, forgetTv;
	private String username;
	private String password;
	private LinearLayout mLLLoginQQ;
	private LinearLayout mLLLoginWX;
	private boolean isCancel;
	/**
	 * Comes from the intent extra "fragmentIndex" and defaults to 0; finish() uses it to pick the
	 * tab to return to.
	 */
	private int mFragmentIndex;
	public static Context self;
	/**
	 * Remaining countdown ticks shown in tvTime. onResume sets it to 15 before starting the timer.
	 */
	private int reSetTime = 5;
	private TextView tvTime;
	private Dialog dialogWait;
	
	/**
	 * Static, so a caller can register before this activity starts. finish() calls it at most once
	 * on success and clears it on both paths.
	 */
	private static LoginCompleteListener loginCompleteListener;
	
	private ThirdPartyLoginManager mThirdPartyLoginManager = null;
	
    @Override
    protected int getContentLayoutId() {
        return R.layout.base_login_activity_layout;
    }
    
    public static interface LoginCompleteListener {
    	public void loginComplete();
    }
    
    
    /**
     * Timer task that counts reSetTime down and posts mRunUpdateReSend through the activity's
     * handler instead of touching views from the task itself.
     */
    class UpdateReSendAction extends TimerTask {
		@Override
		public void run() {
			// The guard keeps the count from going below 0. Once it reaches 0, the next post runs
			// the runnable's else branch.
			if(reSetTime>0){
				reSetTime--;
			}
			((HXBaseActivity)context).getHandler().post(mRunUpdateReSend);
		}
	}

	Runnable mRunUpdateReSend = new Runnable(){
		@Override
		public void run() {
			try {
				if(reSetTime>0){
					tvTime.setText(String.valueOf(reSetTime));
				}
				else
				{
					((HXBaseActivity)context).cancelTimer();
					dialogWait.dismiss();
					isWait =true;
					getmLinWrapper().setVisibility(View.GONE);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
    @Override
    protected void onResume(){
    	super.onResume();
    	// Three cases, checked in this order: the weixinlogin flag, then SmsRegister "ok" while no
    	// countdown has finished, then IsSuccessRegister "ok".
    	if(resumeBundle != null){
    		Bundle bundle = 	resumeBundle;
    	if(bundle.getBoolean("weixinlogin")){
    		// Reuses the manager created by the WX button when one exists; otherwise it creates a
    		// WEIXIN-type manager before handing it the auth bundle.
    		if(mThirdPartyLoginManager != null){
    			mThirdPartyLoginManager.onWeiXinAuthCodeGet(resumeBundle);
    		}else{
        		mThirdPartyLoginManager = new ThirdPartyLoginManager(LoginActivity.this, 
        				ThirdPartyLoginManager.ThirdPartyLoginType.THIRD_LOGIN_TYPE_WEIXIN, REQUEST_CODE_3RD_LOGIN_REGISTRY, m3rdLoginListener);
        		mThirdPartyLoginManager.onWeiXinAuthCodeGet(resumeBundle);
        	}
    		}
    		else if("ok".equals(bundle.getString("SmsRegister"))&&(isWait==false))
    		{
    			// dialogWait is built in initWidget, so this branch relies on initWidget having
    			// run before onResume.
    			tvTime = (TextView) dialogWait.findViewById(R.id.tv_time);
    			dialogWait.setCanceledOnTouchOutside(false);
    			getmLinWrapper().setVisibility(View.VISIBLE);
    			getmLinWrapper().setBackgroundColor(R.color.wraper_color);
    			reSetTime = 15;
    			tvTime.setText(String.valueOf(reSetTime));
    			dialogWait.show();
    			((HXBaseActivity)context).getTimer(new UpdateReSendAction(),1, true);
    		}
    		else if("ok".equals(bundle.getString("IsSuccessRegister")))
    		{
    			// Registration finished: reads the profile LoginBlock already holds and logs into
    			// chat with its user key. Clearing isCancel makes finish() take the success
    			// branch.
    			LoginBlock loginblock = new LoginBlock(this);
    			UserProfileBean bean =  loginblock.getUserProfile();
    			loginChatServer(bean.getUserKey());
    			isCancel = false;
				MineFragmentNew.refreshUsrInfo = true;
    			((Activity) context).finish();
    			
    		}
    	}

    }
    
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	
    }
    
    @Override
    public void finish() {
        try {
            // Success branch: switches to the requested tab unless it is NO_TAB, fires the
            // listener once and returns RESULT_OK to the caller.
            if (!this.isCancel) {
                if (mainActivity != null) {
                    switch(mFragmentIndex){
                    case NO_TAB:
                        break;
                    default:
                        mainActivity.tabFragnment(mFragmentIndex);
                        break;
                    }
                }
                if (loginCompleteListener != null) {
                	loginCompleteListener.loginComplete();
                	loginCompleteListener = null;
                }
			MineFragmentNew.refreshUsrInfo = true;
                setResult(RESULT_OK);
            } else {
                // Cancel branch: an index below 2 switches to that tab, NO_TAB does nothing, and
                // any other index goes home. For example, fragmentIndex 0 returns to tab 0, while
                // 3 calls backToHome. The listener is dropped without being called.
                if (mainActivity != null) {
                    if(mFragmentIndex < 2){
                        mainActivity.tabFragnment(mFragmentIndex);
                    } else if(mFragmentIndex == NO_TAB) {
                    	
                    } else {
                        mainActivity.backToHome();
                    }
                }
                loginCompleteListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if the branches above throw, so the activity always closes.
        super.finish();
    }

    @Override
    protected void initValue(Bundle onSavedInstance) {
        super.initValue(onSavedInstance);
        try {
            this.forgetTv = (TextView) findViewById(R.id.login_forget_tv);
            this.regTv = (TextView) findViewById(R.id.register_tv);
            this.usernameEt = (EditText) findViewById(R.id.login_username_et);
            this.passwordEt = (EditText) findViewById(R.id.login_password_et);
            this.loginTv = (TextView) findViewById(R.id.login_bt);
            this.mLLLoginQQ = (LinearLayout) findViewById(R.id.lin_qq);
            this.mLLLoginWX = (LinearLayout) findViewById(R.id.lin_weixin_friend);

            // Starts as cancelled; only the login callbacks and the registration branch of
            // onResume clear it.
            isCancel = true;
            self=context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(Bundle onSavedInstance) {
        super.initData(onSavedInstance);
        try {
        	isWait = false;
            // Without extras, mFragmentIndex keeps its default of 0.
            Bundle bundle = ((Activity) context).getIntent().getExtras();
            if (bundle != null) {
                mFragmentIndex = bundle.getInt("fragmentIndex", 0);
            }
            // Pre-fills the last account saved in preferences, if any.
            String account = PreferencesUtils.getString(context, PreferencesUtils.LAST_ACCOUNT, "");
            if (!TextUtils.isEmpty(account)) {
                this.usernameEt.setText(account);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initWidget(Bundle onSavedInstance) {
        super.initWidget(onSavedInstance);
        try {
            setTitle(R.string.login_text);
            setBackText(R.string.cancel);
            this.regTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RegisterActivity.class);
                    context.startActivity(intent);
                }
            });
            this.loginTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                      // Kept in fields because the login callback later reads username to store it
                      // as the profile account.
                      username = usernameEt.getText().toString();
                      password = passwordEt.getText().toString();
                    // Empty fields show a toast and send nothing. There is no trimming, so a field
                    // holding only spaces passes this check.
                    if (username.length() == 0) {
                        ContentUtil.makeToast(context, "请输入帐号");
                    } else if (password.length() == 0) {
                        ContentUtil.makeToast(context, "请输入密码");
                    } else {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("loginVO.account", username);
                        params.put("loginVO.password", password);
                        params.put("loginVO.deviceNo", Tools.getDeviceInfo(context).getDeviceId());
                        
                        HttpControl mLoginControl = new HttpControl(context);
                        mLoginControl.setForbiden();
                        
                        mLoginControl.commit(2, HttpConstant.loginURL, params, true, true,null ,new HttpControl.IsScuccessCallBack() {
                            @Override
                            public void isSuccess(boolean result, String response) {
                                if(result){
                                    isCancel = false;
                                    try {
                                        // The response must carry data.sessionId, data.userName
                                        // and data.userId. If any is missing, a JSONException is
                                        // thrown and caught below, so nothing is saved and close()
                                        // is not reached.
                                        JSONObject jo = new JSONObject(response);
                                        UserProfileBean usrPrf = new UserProfileBean();
                                        usrPrf.setSessionId(jo.getJSONObject("data").getString("sessionId"));
                                        usrPrf.setNickNm(jo.getJSONObject("data").getString("userName"));
                                        usrPrf.setUserKey(jo.getJSONObject("data").getString("userId"));
                                        // gender is optional, and a missing value falls back to
                                        // "1".
                                        try {
                                        	usrPrf.setGender(jo.getJSONObject("data").getString("gender"));
										} catch (JSONException e) {
											e.printStackTrace();
											usrPrf.setGender("1");
										}
                                        // session holds the "name=value" cookie form, while
                                        // sessionId holds the raw value. setCookies reads
                                        // sessionId, so both must be set first.
                                        UserDataManager.session="SHOP_SYSTEM_SESSION_ID="+usrPrf.getSessionId();
                                        UserDataManager.sessionId = usrPrf.getSessionId();
                                        setCookies();
                                        
                                        LoginBlock loginBlock = new LoginBlock(context);
                                        usrPrf.setAccount(username);
                                        // The profile is saved before the chat login and the
                                        // close, so other screens can read the new user at once.
                                        loginBlock.saveUserProfile(usrPrf);
                                        
                                        sendRequestUserAndSaveData();
                                        
                                        loginChatServer(usrPrf.getUserKey());
                                        
										MineFragmentNew.refreshUsrInfo = true;
                                        close();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    
                                }
                            }
                        });
                        
                    }
                }
            });
            this.forgetTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ForgetPasswordActivity.class);
                    context.startActivity(intent);
                }
            });
            
            this.mLLLoginQQ.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mThirdPartyLoginManager = new ThirdPartyLoginManager(LoginActivity.this, 
							ThirdPartyLoginManager.ThirdPartyLoginType.THIRD_LOGIN_TYPE_TENCEN_QQ, REQUEST_CODE_3RD_LOGIN_REGISTRY, m3rdLoginListener);
					mThirdPartyLoginManager.doLogin();
				}
			});
            
            this.mLLLoginWX.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mThirdPartyLoginManager = new ThirdPartyLoginManager(LoginActivity.this, 
							ThirdPartyLoginManager.ThirdPartyLoginType.THIRD_LOGIN_TYPE_WEIXIN, REQUEST_CODE_3RD_LOGIN_REGISTRY, m3rdLoginListener);
					mThirdPartyLoginManager.doLogin();
				}
			});
            // Built once here and shown only by onResume after SMS registration.
            dialogWait = new Dialog(this, R.style.WaitDialog);
      		dialogWait.requestWindowFeature(Window.FEATURE_NO_TITLE);
      		dialogWait.setContentView(R.layout.base_wait_activity_layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the third-party registration result is handled here. RESULT_OK with data follows
        // the same path as a direct third-party success, RESULT_CANCELED does nothing, and any
        // other code shows the "msg" extra or a default failure toast.
        switch (requestCode) {
        case REQUEST_CODE_3RD_LOGIN_REGISTRY:
        	if(resultCode == RESULT_OK){
        		if(data != null){
        			ThirdPartyLoginUserInfoBean bean = (ThirdPartyLoginUserInfoBean) data.getSerializableExtra("3rduserinfo");
            		thirdPartyLoginResult(bean);
            	}else{
            		ContentUtil.makeToast(this, "登录失败");
            	}
        	}else if(resultCode == RESULT_CANCELED){
        		
        	}else {
        		String msg = null;
        		if(data != null){
        			msg = data.getStringExtra("msg");
        		}
        		if(msg == null){
            		msg = "登录失败";
            	}
            	ContentUtil.makeToast(this, msg);
        	}
        	break;
        }
    }

    /**
     * Static setter, meant to be called before this activity starts; finish() clears the listener
     * on both paths.
     */
    public static void setLoginCompleteListener( LoginCompleteListener loginCompleteListener) {
		LoginActivity.loginCompleteListener = loginCompleteListener;
	}

	/**
	 * Fetches the signed-in user's profile with no parameters and passes the reply to
	 * parseUserInfo. Any error is only printed.
	 */
	private void sendRequestUserAndSaveData(){
        HttpControl mGetUserProfileControl = new HttpControl(context);
        mGetUserProfileControl.commit(2, HttpConstant.PERSONAL_PROFILE_URL, null, true, new HttpControl.IsScuccessCallBack() {
            @Override
            public void isSuccess(boolean result, String response) {
                try{
                    parseUserInfo(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * data and UserInfo are each read with getString and parsed again. This works whether the
     * server nests them as objects or as JSON strings, because org.json's getString returns an
     * object's JSON text.
     */
    private void parseUserInfo(String response){
        try {
            JSONObject jo = new JSONObject(response);
            String joStr = jo.getString("data");
            jo = new JSONObject(joStr);
            joStr = jo.getString("UserInfo");
            jo = new JSONObject(joStr);
            UserInfo userInfo = new UserInfo();
            userInfo.setNickname(jo.getString("nickname"));
            // The integer gender is narrowed to a byte.
            userInfo.setGender((byte) jo.getInt("gender"));
            userInfo.setMobilephone(jo.getString("mobilephone"));
            String imageUrl = jo.getString("imgUrl");
            userInfo.setImgUrl(imageUrl);
            // The avatar is saved with the HttpConstant.URL prefix, and only when imgUrl is
            // non-empty. The chat profile below receives imgUrl without that prefix.
            if (!TextUtils.isEmpty(imageUrl)) {
                LoginBlock block = new LoginBlock(context);
                block.saveUserAvatar(HttpConstant.URL+imageUrl);
            }
			ChatBlock2 block = new ChatBlock2(context);
			block.setMyNickNameAndAvatar(userInfo.getNickname(), userInfo.getImgUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * A null bean is ignored without a message. The gender falls back to "1" when it is empty, and
     * the account is stored as an empty string.
     */
    private void thirdPartyLoginResult(ThirdPartyLoginUserInfoBean userBean){
    	if(userBean != null){
    		ContentUtil.makeLog("LoginActivity", userBean.getUserName());
    		
    		try {
                isCancel = false;
                UserProfileBean usrPrf = new UserProfileBean();
                usrPrf.setSessionId(userBean.getSessionId());
                usrPrf.setNickNm(userBean.getUserName());
                usrPrf.setUserKey(userBean.getUserId());
                usrPrf.setGender(TextUtils.isEmpty(userBean.getGender()) ? "1" : userBean.getGender());
                
                UserDataManager.session="SHOP_SYSTEM_SESSION_ID="+usrPrf.getSessionId();
                UserDataManager.sessionId = usrPrf.getSessionId();
                setCookies();
                
                LoginBlock loginBlock = new LoginBlock(context);
                usrPrf.setAccount("");//第三方登录暂无login
                loginBlock.saveUserProfile(usrPrf);
                
                sendRequestUserAndSaveData();
                
                loginChatServer(usrPrf.getUserKey());
                
				MineFragmentNew.refreshUsrInfo = true;
                close();
            } catch (Exception e) {
                e.printStackTrace();
            }
    	}
    }
    
    /**
     * An empty or null uid skips the chat login.
     */
    private void loginChatServer(String uid){
        if (!TextUtils.isEmpty(uid)) {
			ChatBlock2 chat = new ChatBlock2(this);
			chat.login(uid);
        }
    }
    
    /**
     * Sets the same sessionId as a cookie under two names for two domains, so both web areas
     * opened by HtmlActivity see the session.
     */
    private void setCookies(){
        HtmlActivity.setCookie(HttpConstant.O2O_CUSTOMER_URL, "APP_SYSTEM_SESSION_ID", UserDataManager.sessionId, HttpConstant.O2O_CUSTOMER_DOMAIN, "/", context);
        HtmlActivity.setCookie(HttpConstant.MAINURL, "SHOP_SYSTEM_SESSION_ID", UserDataManager.sessionId, HttpConstant.MAIN_DOMAIN,"/", context);
    }
    
    /**
     * Success takes the same path as a registry result; failure and cancel only show a toast, and
     * a null error message becomes the default text.
     */
    private ThirdPartyLoginManager.ThirdPartyLoginListener m3rdLoginListener = new ThirdPartyLoginManager.ThirdPartyLoginListener() {
		
		@Override
		public void onLoginSuccess(ThirdPartyLoginUserInfoBean data) {
    		thirdPartyLoginResult(data);
		}
		
		@Override
		public void onLoginFail(String errorMsg) {
    		ContentUtil.makeToast(LoginActivity.this, errorMsg == null ? "登录失败" : errorMsg);
		}
		
		@Override
		public void onLoginCancel() {
			ContentUtil.makeToast(LoginActivity.this, "登录取消");
		}
	};

}
