/*
 * Coordinates third-party sign-in for one activity: it creates a provider helper for the chosen
 * login type, checks the credentials that helper returns against the app's own server, and reports
 * to a single listener. The helpers call back into onLoginResultNotify or
 * doCheckRegistryInOurServer, and WeiXin auth codes arrive through onWeiXinAuthCodeGet.
 * doCheckRegister signs the parameters and posts them. Depending on the server's "ok" flag, it
 * then either opens ThirdPartyRegisterActivity for a result or parses the user bean. Each ending
 * path calls destroyWeiXinLogin before telling the listener, if one is set.
 */
package com.hx.o2o.framework.block.thirdpartylogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hx.library.utils.MD5Utils;
import com.hx.o2o.framework.bean.ThirdPartyLoginUserInfoBean;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.ThirdPartyLoginControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ThirdPartyLoginManager {

    /**
     * 回调结果
     */
    public enum ThirdPartyLoginResultEnum{
        /**
         * Outcome codes the provider helpers pass to onLoginResultNotify.
         */
        THIRD_LOGIN_RESULT_SUCCESS, THIRD_LOGIN_RESULT_CANCEL, THIRD_LOGIN_RESULT_FAILED
    }


    /**
     * 当前第三方登录
     */
    public static enum ThirdPartyLoginType {
        /**
         * The ordinal of this value is sent to the registration screen, so reordering the
         * constants changes what that screen receives.
         */
        THIRD_LOGIN_TYPE_SINA_WEIBO, THIRD_LOGIN_TYPE_TENCEN_QQ, THIRD_LOGIN_TYPE_WEIXIN,
    }


    private String            TAG = this.getClass().getSimpleName();


    private ThirdPartyLoginListener  mListener;

    private Activity          mContext;
    /**
     * Passed unchanged to startActivityForResult, so the hosting activity can match the
     * registration screen's result by this code.
     */
    private int               mRequestCodeForRegistry = 0;
    /**
     * Fixed at construction; doLogin, doGetUserInfo and doCheckRegister all branch on it.
     */
    private ThirdPartyLoginType      mLoginType;

    /**
     * Only the helper for mLoginType is created, and only by doLogin, so the others stay null and
     * doGetUserInfo needs doLogin to have run first.
     */
    private SinaWeiboLogin    mSinaWeiboLogin;
    private WeiXinLogin       mWeiXinLogin;
    private TencenQQLogin     mTencenQQLogin;


    /**
     * Extra key for the server session string handed to the registration screen.
     */
    public static final String INTENT_NAME_THIRD_PARTY_LOGIN_SESSION = "session";



    /**
     * 其它登录相关
     */
    public static final String INTENT_NAME_THIRD_PARTY_ID ="3rdid";
    /**
     * Extra key that callers can use for third-party user info.
     */
    public static final String INTENT_NAME_THIRD_PARTY_USER_INFO = "3rduserinfo";


    /**
     * 微信登录相关
     */
    public final static String INTENT_ACTION_WEIXIN_AUTH = "com.hx.o2o.intent.action.wexin.auth";


    /**
     * Keys that onWeiXinAuthCodeGet reads from the Bundle it is given.
     */
    public final static String INTENT_NAME_THIRD_PART_WEIXIN_AUTH_CODE = "authcode";
    public final static String INTENT_NAME_THIRD_PART_WEIXIN_ERROR_MSG = "autherror";
    public final static String INTENT_NAME_THIRD_PARTY_ERROR_MSG = "msg";



    public interface ThirdPartyLoginListener {
        void onLoginSuccess(ThirdPartyLoginUserInfoBean userInfo);
        void onLoginCancel();
        void onLoginFail(String errorMsg);
    }



    /**
     * The listener may be null; every notification method checks it before calling.
     */
    public ThirdPartyLoginManager(Activity context, ThirdPartyLoginType type, int requestCodeForRegistry, ThirdPartyLoginListener listener){
        mContext = context;
        mLoginType = type;
        mRequestCodeForRegistry = requestCodeForRegistry;
        mListener = listener;
    }


    /**
     * Each call builds a fresh helper, replacing any earlier one; a type outside the three
     * branches does nothing.
     */
    public void doLogin() {
        if (mLoginType == ThirdPartyLoginType.THIRD_LOGIN_TYPE_SINA_WEIBO) {
            mSinaWeiboLogin = new SinaWeiboLogin(mContext, this);
            mSinaWeiboLogin.doLogin();
        } else if (mLoginType == ThirdPartyLoginType.THIRD_LOGIN_TYPE_TENCEN_QQ) {
            mTencenQQLogin = new TencenQQLogin(mContext, this);
            mTencenQQLogin.doLogin();
        } else if (mLoginType == ThirdPartyLoginType.THIRD_LOGIN_TYPE_WEIXIN) {
            mWeiXinLogin = new WeiXinLogin(mContext, this);
            mWeiXinLogin.doLogin();
        }
    }


    /**
     * Only QQ has a logout step here.
     */
    public static void doLogout(Context context) {

        TencenQQLogin.doLogout(context);
    }


    public void destroyWeiXinLogin() {
        if (mWeiXinLogin != null) {
            mWeiXinLogin.destroyWeiXinLogin();
        }
    }

    /**
     * A non-null auth code wins even when an error message is also present and is sent as wxCode;
     * without a code, the error extra is reported, with the default failure text used if it is
     * null too.
     */
    public void onWeiXinAuthCodeGet(Bundle bundle) {
        String authCode = bundle.getString(INTENT_NAME_THIRD_PART_WEIXIN_AUTH_CODE);
        String msg = bundle.getString(INTENT_NAME_THIRD_PART_WEIXIN_ERROR_MSG);
        if (authCode != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("wxCode", authCode);
            doCheckRegistryInOurServer(map);
        } else {
            onLoginResultNotify(ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_FAILED, msg);
        }
    }



    /**
     * SUCCESS is ignored here, because success is reported only after the server check.
     */
    public void onLoginResultNotify(ThirdPartyLoginResultEnum loginResultEnum, String errorMsg) {
        if (loginResultEnum == ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_CANCEL) {
            onLoginCancel();
        } else if (loginResultEnum == ThirdPartyLoginResultEnum.THIRD_LOGIN_RESULT_FAILED) {
            onParamError(errorMsg);
        }
    }

    /**
     * A null map reports the generic failure without making any request.
     */
    public void doCheckRegistryInOurServer(Map<String, String> map) {
        if (map == null) {
            onParamError();
        } else {
            doCheckRegister(map);
        }
    }

    public void doGetUserInfo() {
        if (mLoginType == ThirdPartyLoginType.THIRD_LOGIN_TYPE_SINA_WEIBO) {
            mSinaWeiboLogin.doGetUserInfo();
        } else if (mLoginType == ThirdPartyLoginType.THIRD_LOGIN_TYPE_TENCEN_QQ) {
            mTencenQQLogin.doGetUserInfo();
        } else if (mLoginType == ThirdPartyLoginType.THIRD_LOGIN_TYPE_WEIXIN) {
            mWeiXinLogin.doGetUserInfo();
        }
    }

    private void doCheckRegister(Map<String, String> map) {
        String url = null;
        // The server check URL is chosen by login type; any other type reports the generic failure
        // and makes no request.
        if (mLoginType == ThirdPartyLoginType.THIRD_LOGIN_TYPE_TENCEN_QQ) {
            url = HttpConstant.QQ_LOGIN_CHECK_URL;
        } else if (mLoginType == ThirdPartyLoginType.THIRD_LOGIN_TYPE_WEIXIN) {
            url = HttpConstant.WEIXIN_LOGIN_CHECK_URL;
        } else {
            onParamError();
            return;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Each map entry becomes one name-value pair, and the list returned by MD5Utils.getMD5uri
        // replaces it and is what gets posted.
        for (String key : map.keySet()) {
            params.add(new BasicNameValuePair(key, map.get(key)));
        }
        params = MD5Utils.getMD5uri(params);
        ThirdPartyLoginControl s3rdLoginControl = new ThirdPartyLoginControl(mContext);
        s3rdLoginControl.commit(url, 1, params, new ThirdPartyLoginControl.IsScuccessCallBack() {

            @Override
            public void isSuccess(String responseFrom, boolean isSuccess, String result) {
                if (isSuccess) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        // When "ok" is false, "data" is read as a session string and the user goes
                        // to registration; when it is true, "data" is the user object. A missing
                        // key or a wrong type throws and is caught below.
                        boolean status = jo.getBoolean("ok");

                        if (!status) {
                            String session = jo.getString("data");
                            process3rdLoginOurServerResult(null, session);
                        } else {
                            JSONObject joData = jo.getJSONObject("data");

                            process3rdLoginOurServerResult(joData, null);
                        }
                    } catch (Exception e) {
                        // Any parse problem in the reply ends as a failure with a fixed message,
                        // not a crash.
                        e.printStackTrace();
                        onParamError("数据错误,登录失败");
                    }

                } else {
                    // For a failed request the control's result text becomes the message, or the
                    // default text if it is null.
                    onParamError(result);
                }

            }

        });

    }


    /**
     * Callers pass exactly one of json or session: json null means the user is unregistered, and
     * the session is optional.
     */
    private void process3rdLoginOurServerResult(JSONObject json, String session) {
        if (json == null) {
            Intent intent = new Intent(mContext, ThirdPartyRegisterActivity.class);
            intent.putExtra(INTENT_NAME_THIRD_PARTY_ID, mLoginType.ordinal());
            if (!TextUtils.isEmpty(session)) {
                intent.putExtra(INTENT_NAME_THIRD_PARTY_LOGIN_SESSION, session);
            }
            // The registration outcome returns to the hosting activity's onActivityResult, not to
            // mListener.
            mContext.startActivityForResult(intent, mRequestCodeForRegistry);
        } else {
            ContentUtil.makeLog(TAG, json.toString());
            try {
                // The object is re-serialised and parsed into the bean; a parse error reports
                // failure instead of success.
                ThirdPartyLoginUserInfoBean bean = JsonParser.parse(json.toString(), ThirdPartyLoginUserInfoBean.class);
                onLoginSuccess(bean);
            } catch (Exception e) {
                e.printStackTrace();
                onParamError("数据错误,登录失败");
            }


        }

    }



    /**
     * Both onParamError overloads call destroyWeiXinLogin first, which does nothing unless a
     * WeiXin helper was created.
     */
    private void onParamError() {
        destroyWeiXinLogin();
        if (mListener != null) {
            mListener.onLoginFail("登录失败!");
        }
    }

    /**
     * A null message falls back to the same default text the no-argument overload uses.
     */
    private void onParamError(String msg) {
        destroyWeiXinLogin();
        if (msg == null) {
            msg = "登录失败!";
        }
        if (mListener != null) {
            mListener.onLoginFail(msg);
        }
    }

    private void onLoginCancel() {
        destroyWeiXinLogin();

        if (mListener != null) {
            mListener.onLoginFail("取消登录");
        }
    }

    private void onLoginSuccess(ThirdPartyLoginUserInfoBean data) {
        destroyWeiXinLogin();
        if (mListener != null) {
            mListener.onLoginSuccess(data);
        }
    }

}
