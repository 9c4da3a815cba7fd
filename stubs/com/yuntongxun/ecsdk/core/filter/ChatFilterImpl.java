/*
 * Stands in for the IM SDK core's incoming message filter (com.yuntongxun.ecsdk.core.filter.ChatFilterImpl):
 * drops a message whose version the account has already received, turns the others into
 * ECMessages and hands them to the OnChatReceiveListener on the UI thread.
 */
package com.yuntongxun.ecsdk.core.filter;

import android.content.Context;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFilterImpl implements ChatFilter {

    private static final String TAG = "ECSDK.ChatFilterImpl";

    private volatile OnChatReceiveListener listener;
    private int receivedVersion;

    /**
     * The context is not needed by the in-process native layer.
     */
    public ChatFilterImpl(Context context) {
    }

    @Override
    public synchronized void processData(int errorCode, String data, int version) {
        if (errorCode != 200 || version <= receivedVersion) {
            Logger.d(TAG, "[processData] dropped version " + version + " ,received: " + receivedVersion);
            return;
        }
        receivedVersion = version;
        final ECMessage message;
        try {
            message = toMessage(new JSONObject(data));
        } catch (JSONException e) {
            Logger.e(TAG, "[processData] unreadable message " + data);
            return;
        }
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                OnChatReceiveListener l = listener;
                if (l != null) {
                    l.OnReceivedMessage(message);
                }
            }
        });
    }

    @Override
    public void processNotify(int errorCode, String data) {
        Logger.d(TAG, "[processNotify] code: " + errorCode + " ,data: " + data);
    }

    @Override
    public synchronized void setVersion(int version, int historyVersion) {
        receivedVersion = historyVersion;
    }

    @Override
    public void setChatReceiveListener(OnChatReceiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        listener = null;
    }

    private static ECMessage toMessage(JSONObject object) throws JSONException {
        ECMessage.Type type = ECMessage.Type.values()[object.getInt("type")];
        ECMessage message = ECMessage.createECMessage(type);
        message.setMsgId(object.getString("msgId"));
        message.setFrom(object.getString("from"));
        message.setTo(object.getString("to"));
        message.setNickName(object.optString("nickName", null));
        message.setUserData(object.optString("userData", null));
        message.setMsgTime(object.optLong("time"));
        message.setDirection(ECMessage.Direction.RECEIVE);
        message.setMsgStatus(ECMessage.MessageStatus.RECEIVE);
        if (object.has("groupId")) {
            message.setSessionId(object.getString("groupId"));
        }
        if (type == ECMessage.Type.TXT) {
            message.setBody(new ECTextMessageBody(object.optString("text")));
        } else {
            ECFileMessageBody body = new ECFileMessageBody();
            String url = object.optString("fileUrl", null);
            body.setRemoteUrl(url);
            body.setFileName(url == null ? null : url.substring(url.lastIndexOf('/') + 1));
            message.setBody(body);
        }
        return message;
    }
}
