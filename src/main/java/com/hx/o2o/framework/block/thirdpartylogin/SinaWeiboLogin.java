/*
 * Runs a Sina Weibo OAuth2 sign-in and turns its result into a field map for the login manager.
 * doLogin opens the SDK authorization, and the private listener stores the parsed token in
 * mAccessToken. When that session is valid, the listener calls doGetUserInfo, which queries the
 * users/show endpoint with the token and builds a map of uid, token and profile fields for the
 * manager's registry check. Failures and cancels are reported back through the manager's
 * onLoginResultNotify.
 */
package com.hx.o2o.framework.block.thirdpartylogin;

import android.app.Activity;
import android.os.Bundle;

import com.hx.o2o.framework.block.thirdpartylogin.ThirdPartyLoginManager.ThirdPartyLoginResultEnum;
import com.hx.o2o.framework.httpcontrol.ThirdPartyLoginControl;
import com.hx.o2o.framework.utils.EmptyUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaWeiboLogin{
    private Activity mContext;
    private ThirdPartyLoginManager mLoginManager;
    /**
     * Set only in the auth listener's onComplete, and doGetUserInfo reads it without a check, so
     * authorization must have completed before doGetUserInfo is called.
     */
    private Oauth2AccessToken      mAccessToken;

    private final static String WEIBO_LOGIN_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * One comma-separated permission list handed to WeiboAuth; the concatenation joins the scopes
     * with no spaces between them.
     */
    private final static String WEIBO_LOGIN_SCOPE = "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";

    private static final String SERVER_URL_PRIX = "https://api.weibo.com/2/users";

    /**
     * Keys read from the users/show JSON response; doGetUserInfo prefers the HD avatar key over
     * the large one.
     */
    private static final String SINA_WEIBO_KEY_AVATAR_LARGE = "avatar_large";
    private static final String SINA_WEIBO_KEY_AVATAR_HD = "avatar_hd";
    private static final String SINA_WEIBO_KEY_NICKNAME = "screen_name";
    private static final String SINA_WEIBO_KEY_LOCATION = "location";
    private static final String SINA_WEIBO_KEY_GENDER   = "gender";

    public SinaWeiboLogin(Activity context, ThirdPartyLoginManager loginManager){
        mContext = context;
        mLoginManager = loginManager;
    }

    public void doLogin() {
        // A new WeiboAuth is built on every call with the redirect URL and scope above; the result
        // arrives later through the listener, not as a return value.
        WeiboAuth mWeiboAuth = new WeiboAuth(mContext, "YOUR_WEIBO_APP_KEY", WEIBO_LOGIN_REDIRECT_URL, WEIBO_LOGIN_SCOPE);
        mWeiboAuth.anthorize(new SinaWeiboAuthListener());

    }

    public void doGetUserInfo() {
        String url = SERVER_URL_PRIX + "/show.json?uid=" + mAccessToken.getUid() + "&access_token=" +
                                        mAccessToken.getToken();
        ThirdPartyLoginControl s3rdLoginControl = new ThirdPartyLoginControl(mContext);
        // Both identifiers travel in the query string, so no parameter list is passed to the
        // control.
        s3rdLoginControl.commit(url, 1, null, new ThirdPartyLoginControl.IsScuccessCallBack() {

            @Override
            public void isSuccess(String responseFrom, boolean isSuccess, String result) {
                // On a failed request the control's result text is passed on as the error message
                // the listener receives.
                if (!isSuccess) {
                    mLoginManager.onLoginResultNotify(ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_FAILED, result);
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(result);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("uid", mAccessToken.getUid());
                    map.put("accessToken", mAccessToken.getToken());
                    // optString does not throw for a missing key, so a profile with absent fields
                    // still reaches the registry check.
                    map.put("nickname", jo.optString(SINA_WEIBO_KEY_NICKNAME));
                    map.put("gender", jo.optString(SINA_WEIBO_KEY_GENDER));
                    map.put("location", jo.optString(SINA_WEIBO_KEY_LOCATION));
                    // avatar_large is used only when avatar_hd is absent from the response.
                    map.put("avatar", jo.optString(SINA_WEIBO_KEY_AVATAR_HD, jo.optString(SINA_WEIBO_KEY_AVATAR_LARGE)));
                    mLoginManager.doCheckRegistryInOurServer(map);
                } catch (JSONException e) {
                    // Only the JSONObject constructor can throw here, so this branch means the
                    // response body was not valid JSON.
                    mLoginManager.onLoginResultNotify(ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_FAILED, "微博登录失败");
                }
            }

        });

    }

    /**
     * Receives the SDK's authorization outcome and maps each of its three callbacks onto the
     * manager: token check and profile fetch, cancel, or exception.
     */
    private class SinaWeiboAuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // A valid token goes on to the user info and the registry check; an invalid one is
            // reported.
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);

            if (!mAccessToken.isSessionValid()) {
                // An invalid session's bundle may carry a "code" value, which is appended to the
                // failure text on its own line when it is not empty.
                String code = values.getString("code");
                String msg = "鉴权失败";
                if (!EmptyUtil.isEmpty(code)) {
                    msg += "\ncode: " + code;
                }
                mLoginManager.onLoginResultNotify(ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_FAILED, msg);
            } else {
                doGetUserInfo();
            }

        }

        @Override
        public void onCancel() {
            mLoginManager.onLoginResultNotify(ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_CANCEL, null);

        }

        @Override
        public void onWeiboException(WeiboException e) {
            // The SDK exception's message is appended to the failure text so the listener sees the
            // cause.
            mLoginManager.onLoginResultNotify(ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_FAILED, "鉴权异常: " + e.getMessage());

        }

    }

}
