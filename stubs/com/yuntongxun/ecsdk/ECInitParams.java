/*
 * Stands in for the IM SDK's login parameters (com.yuntongxun.ecsdk.ECInitParams).
 */
package com.yuntongxun.ecsdk;

/**
 * Login parameters filled by setters; validate needs a non-empty user id, app key and token, and
 * authType is never read here.
 */
public class ECInitParams {

    public enum LoginAuthType {
        NORMAL_AUTH, PASSWORD_AUTH
    }

    public enum LoginMode {
        AUTO, FORCE_LOGIN
    }

    private String userid;
    private String appKey;
    private String token;
    private LoginAuthType authType = LoginAuthType.NORMAL_AUTH;
    private LoginMode mode = LoginMode.AUTO;

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    /**
     * A login needs the account, the app key and its token.
     */
    public boolean validate() {
        return userid != null && userid.length() > 0 && appKey != null && appKey.length() > 0
                && token != null && token.length() > 0;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAuthType(LoginAuthType authType) {
        this.authType = authType;
    }

    public LoginMode getMode() {
        return mode;
    }

    public void setMode(LoginMode mode) {
        this.mode = mode;
    }
}
