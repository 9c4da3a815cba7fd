/*
 * Runs a WeChat OAuth login. The constructor creates and registers the SDK API object, and reports
 * failure at once if the WeChat app is not installed. doLogin sends the authorization request.
 * getAccessToken is then called with the returned code to exchange it over HTTP for a token and
 * open ID, which doGetUserInfo uses to request the user's profile. Every failure is reported
 * through the shared ThirdPartyLoginManager as THIRD_LOGIN_RESULT_FAILED.
 */
package com.hx.o2o.framework.block.thirdpartylogin;

import android.app.Activity;

import com.hx.o2o.R;
import com.hx.o2o.framework.block.thirdpartylogin.ThirdPartyLoginManager.ThirdPartyLoginResultEnum;
import com.hx.o2o.framework.httpcontrol.ThirdPartyLoginControl;
import com.hx.o2o.framework.httpcontrol.ThirdPartyLoginControl.IsScuccessCallBack;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinLogin {
	/**
	 * Requests user-info access, which the later userinfo call relies on.
	 */
	private static final String WX_LOGIN_SCOPE = "snsapi_userinfo";
	
	private final String TAG = getClass().getSimpleName();
	
	private IWXAPI mWxapi;
	
	private ThirdPartyLoginManager mLoginManager;
	
	private Activity mContext;
	
	/**
	 * Set by the token exchange and read by doGetUserInfo, so that call only has values after a
	 * successful getAccessToken.
	 */
	private String mOpenId;
	
	private String mAccessToken;
	
	public WeiXinLogin(Activity context, ThirdPartyLoginManager manager) {
		mContext = context;
		this.mLoginManager = manager;
		if(mWxapi == null) {
			mWxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
			mWxapi.registerApp("YOUR_WX_APP_ID");
		}
		// Construction still completes when WeChat is missing; the caller learns of it only
		// through the manager notification.
		if(!mWxapi.isWXAppInstalled()) {
			mLoginManager.onLoginResultNotify(ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_FAILED, context.getString(R.string.MSG0025));
		}
	}
	
	public void doLogin() {		
		SendAuth.Req req = new SendAuth.Req();
		req.scope = WX_LOGIN_SCOPE;
		req.state = "hx_o2o_app";
		// False means the request could not be handed to WeChat; the login outcome itself arrives
		// later as a code for getAccessToken.
		boolean result = mWxapi.sendReq(req);
		
		if(!result) {
			mLoginManager.onLoginResultNotify(ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_FAILED, "发送 认证失败");
		}
	}
	
	
	public void destroyWeiXinLogin() {
		if(mWxapi != null) {
			mWxapi.unregisterApp();
		}
	}
	
	/**
	 * The code is put into the URL as given, with no encoding.
	 */
	public void getAccessToken(String code) {
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID"
				+ "&secret=YOUR_WX_APP_SECRET"
				+ "&code=" + code + "&grant_type=authorization_code";

		ThirdPartyLoginControl control = new ThirdPartyLoginControl(mContext);
		control.commit(url, 1, null, new IsScuccessCallBack() {
			@Override
			public void isSuccess(String url, boolean result, String response) {
				try {
					if(result) {
						// A successful response that lacks access_token or openid throws
						// JSONException, giving the generic failure message instead of calling
						// doGetUserInfo.
						JSONObject jo = new JSONObject(response);
						mAccessToken = jo.getString("access_token");
						mOpenId = jo.getString("openid");
						doGetUserInfo();
					} else {
						mLoginManager.onLoginResultNotify(ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_FAILED, response);
					}
				} catch(JSONException e) {
					mLoginManager.onLoginResultNotify(ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_FAILED, "微信登录失败");
				}
			}
		});
	}
	
	public void doGetUserInfo() {
		String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + mAccessToken + "&openid=" + mOpenId;
		ThirdPartyLoginControl control = new ThirdPartyLoginControl(mContext);
		control.commit(url, 1, null, new IsScuccessCallBack() {
			@Override
			public void isSuccess(String url, boolean result, String response) {
				// Only failure is reported; a successful response is neither parsed nor passed on.
				if(!result) {
					mLoginManager.onLoginResultNotify(ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_FAILED, response);
				}
			}
		});
	}
	
}
