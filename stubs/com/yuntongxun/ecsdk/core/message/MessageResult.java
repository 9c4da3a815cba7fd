/*
 * Stands in for the IM SDK core's request result (com.yuntongxun.ecsdk.core.message.MessageResult),
 * read from the native event's JSON {"serialNum", "errorCode"}.
 */
package com.yuntongxun.ecsdk.core.message;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageResult {

    public int serialNum;
    public int errorCode;

    public MessageResult parse(String data) {
        try {
            JSONObject object = new JSONObject(data);
            serialNum = object.optInt("serialNum");
            errorCode = object.optInt("errorCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
