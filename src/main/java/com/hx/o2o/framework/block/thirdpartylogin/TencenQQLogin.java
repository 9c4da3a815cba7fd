/*
 * Runs a Tencent QQ sign-in through the Tencent SDK and forwards the resulting credentials to the
 * login manager. doLogin creates a Tencent instance on first use and then starts login with the
 * simple-userinfo scope. Once the response reports ret 0, the anonymous listener reads the openId,
 * access token and expiry from that same instance and passes the token and openId to the manager's
 * registry check. Errors, cancels and malformed responses go back through onLoginResultNotify,
 * while the static doLogout creates its own instance from the application context to sign out.
 */
package com.hx.o2o.framework.block.thirdpartylogin;

import android.app.Activity;
import android.content.Context;

import com.hx.o2o.framework.block.thirdpartylogin.ThirdPartyLoginManager.ThirdPartyLoginResultEnum;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TencenQQLogin {
    private static final String  QQ_LOGIN_SCOPE = "get_simple_userinfo";

    private Activity             mContext;
    private ThirdPartyLoginManager mLoginManager;

    private Tencent              mTencent;


    /**
     * Copied from mTencent after a successful response; only the openId and the token are sent on
     * to the manager.
     */
    private String               mTencenQQOpenId;
    private String               mTenceQQAccessToken;
    private long                 mTenceTokenExpiresAt;


    public TencenQQLogin(Activity context, ThirdPartyLoginManager loginManager){
        mContext = context;
        mLoginManager = loginManager;
    }


    /**
     * Static, so it needs no login object; it creates an instance from the application context
     * rather than reusing any mTencent.
     */
    public static void doLogout(Context context) {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        if (tencent != null) {
            tencent.logout(context.getApplicationContext());
        }
    }

    public void doLogin() {
        // Repeated doLogin calls on the same object reuse this instance.
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
        }

        // If createInstance returned null, the failure is reported at once and no login UI is
        // started.
        if (mTencent != null) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onComplete(Object response) {
                    try {
                        // The cast sits inside the try, so a response that is not a JSONObject
                        // ends in the catch block and is reported as a failure.
                        JSONObject jsonobj = (JSONObject) response;
                        // Requires "ret" to be present and equal to 0; a response with ret 1 or
                        // with no ret key goes to the failure branch.
                        if ((jsonobj.isNull("ret") == false) && (jsonobj.optInt("ret") == 0)) {
                            mTencenQQOpenId = mTencent.getOpenId();
                            mTenceQQAccessToken = mTencent.getAccessToken();
                            mTenceTokenExpiresAt = mTencent.getExpiresIn();
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("accessToken", mTenceQQAccessToken);
                            map.put("openId",  mTencenQQOpenId);
                            mLoginManager.doCheckRegistryInOurServer(map);
                        } else {
                            mLoginManager.onLoginResultNotify(ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_FAILED, "QQ登录失败");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        mLoginManager.onLoginResultNotify(ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_FAILED, "QQ登录失败");
                    }

                }

                @Override
                public void onError(UiError error) {
                    // Builds text such as "onError:code:-1, msg:..., detail:..." from the SDK's
                    // UiError fields.
                    mLoginManager.onLoginResultNotify(ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_FAILED, "onError:"
                                                                                  + "code:" + error.errorCode + ", msg:" + error.errorMessage + ", detail:"
                                                                                  + error.errorDetail);
                }

                @Override
                public void onCancel() {
                    mLoginManager.onLoginResultNotify(ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_CANCEL, null);
                }

            };
            // The activity is passed so the SDK can show its login UI; the listener above receives
            // the outcome afterwards.
            mTencent.login(mContext, QQ_LOGIN_SCOPE, listener);

        } else {
            mLoginManager.onLoginResultNotify(ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_FAILED, "QQ登录失败");
        }
    }

    public void doGetUserInfo() {

    }


}
