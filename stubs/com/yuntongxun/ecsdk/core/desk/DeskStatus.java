/*
 * Stands in for the IM SDK core's customer-service desk status (com.yuntongxun.ecsdk.core.desk.DeskStatus),
 * read from the native event's JSON {"available", "count", "status", "mode"}.
 */
package com.yuntongxun.ecsdk.core.desk;

import org.json.JSONException;
import org.json.JSONObject;

public class DeskStatus {

    public boolean available;
    public int count;
    public int status;
    public int mode;

    /**
     * @return the status, or null when the data cannot be read
     */
    public static DeskStatus parse(String data) {
        if (data == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(data);
            DeskStatus deskStatus = new DeskStatus();
            deskStatus.available = object.optBoolean("available");
            deskStatus.count = object.optInt("count");
            deskStatus.status = object.optInt("status");
            deskStatus.mode = object.optInt("mode");
            return deskStatus;
        } catch (JSONException e) {
            return null;
        }
    }
}
