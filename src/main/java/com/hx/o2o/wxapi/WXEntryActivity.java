/*
 * Passes the launching intent to the WeChat SDK, which reports responses to onResp on this object.
 * The screen closes at once after handing the intent over.
 */
package com.hx.o2o.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.hx.library.activity.ActivityManager;
import com.hx.o2o.framework.block.thirdpartylogin.ThirdPartyLoginManager;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.tencent.mm.sdk.modelmsg.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调界面: WeChat answers the app's requests by starting this screen. A sign-in answer is
 * handed to the open login screen as its resumeBundle, which LoginActivity.onResume reads.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only sign-in responses are forwarded. Other response types are ignored.
		if (resp instanceof SendAuth.Resp) {
			String code = ((SendAuth.Resp) resp).code;
			Bundle bundle = new Bundle();
			bundle.putBoolean("weixinlogin", true);
			// A code means success. Without one, the SDK error text goes under the error key
			// instead. weixinlogin is set in both cases.
			if (code != null) {
				bundle.putString(ThirdPartyLoginManager.INTENT_NAME_THIRD_PART_WEIXIN_AUTH_CODE, code);
			} else {
				bundle.putString(ThirdPartyLoginManager.INTENT_NAME_THIRD_PART_WEIXIN_ERROR_MSG, resp.errStr);
			}
			ActivityManager.getInstance().backToActivity(LoginActivity.class, bundle);
		}
	}
}
