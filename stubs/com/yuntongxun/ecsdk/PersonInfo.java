/*
 * Stands in for the IM SDK's account profile (com.yuntongxun.ecsdk.PersonInfo), read from the
 * native layer's JSON.
 */
package com.yuntongxun.ecsdk;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfo {

    private String nickName;
    private int sex;
    private String sign;
    private int version;

    public void setPersonInfo(String data) throws JSONException {
        JSONObject object = new JSONObject(data);
        nickName = object.optString("nickName", null);
        sex = object.optInt("sex");
        sign = object.optString("sign", null);
        version = object.optInt("version");
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public int getVersion() {
        return version;
    }
}
