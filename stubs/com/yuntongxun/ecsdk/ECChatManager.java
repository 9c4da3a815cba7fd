/*
 * Stands in for the IM SDK's chat manager (com.yuntongxun.ecsdk.ECChatManager): sending messages
 * and the account's profile, run by the SDK core (core.ChatCore).
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.core.ChatCore;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ECChatManager implements ECManager {

    private final ChatCore core;

    ECChatManager(ChatCore core) {
        this.core = core;
    }

    /**
     * Sends the message; the result comes to the listener on the UI thread.
     *
     * @return the message id, or null when the message could not be handed to the native layer
     */
    public String sendMessage(ECMessage message, OnSendMessageListener listener) {
        return core.sendMessage(message, listener);
    }

    public void setPersonInfo(String nickName, int sex, String sign, OnSetPersonInfoListener listener) {
        core.getCallBackHandler().updatePersonInfo(nickName, sex, sign, listener);
    }

    public void getPersonInfo(OnGetPersonInfoListener listener) {
        core.getCallBackHandler().requestPersonInfo(listener);
    }

    public interface OnSendMessageListener extends OnBaseListener {
        void onSendMessageComplete(ECError error, ECMessage message);
    }

    public static abstract class OnSetPersonInfoListener implements OnBaseListener {

        public abstract void onSetPersonInfoComplete(ECError error, int version);

        /**
         * The native result: its data is {"version": n}, the profile's new version.
         */
        public void onSetPersonInfoResult(int errorCode, String data) {
            int version = 0;
            try {
                version = new JSONObject(data).optInt("version");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onSetPersonInfoComplete(StringUtil.buildError(errorCode), version);
        }
    }

    public static abstract class OnGetPersonInfoListener implements OnBaseListener {

        public abstract void onGetPersonInfoComplete(ECError error, PersonInfo info);

        public void onGetPersonInfoResult(int errorCode, PersonInfo info) {
            onGetPersonInfoComplete(StringUtil.buildError(errorCode), info);
        }
    }
}
