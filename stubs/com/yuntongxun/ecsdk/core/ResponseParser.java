/*
 * Stands in for the IM SDK core's reader of native results (com.yuntongxun.ecsdk.core.ResponseParser):
 * a request's result is {"code": 200, "serialNumber": n}, the serial number its answer will carry.
 */
package com.yuntongxun.ecsdk.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {

    /**
     * The code of a result that cannot be read.
     */
    static final int UNREADABLE = 170001;

    private int code = UNREADABLE;
    private int serialNumber;

    private ResponseParser() {
    }

    public static ResponseParser parse(String result) {
        ResponseParser parser = new ResponseParser();
        if (result != null) {
            try {
                JSONObject object = new JSONObject(result);
                parser.code = object.getInt("code");
                parser.serialNumber = object.optInt("serialNumber");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return parser;
    }

    /**
     * Accepted: an answer with the serial number will follow.
     */
    public boolean isSuccess() {
        return code == 200 && serialNumber > 0;
    }

    public int getCode() {
        return code;
    }

    public int getSerialNumber() {
        return serialNumber;
    }
}
