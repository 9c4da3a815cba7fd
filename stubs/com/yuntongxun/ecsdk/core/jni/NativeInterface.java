/*
 * Stands in for the IM SDK's native layer (com.yuntongxun.ecsdk.core.jni.NativeInterface), written
 * in Java: the device of this process. Requests go to the InProcessServer; answers come back
 * through the NativeCallBackHandler's eventCallBack, on the server's wire thread.
 */
package com.yuntongxun.ecsdk.core.jni;

import com.yuntongxun.ecsdk.core.NativeCallBackHandler;
import com.yuntongxun.ecsdk.core.NativeGroupServiceImpl;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeInterface {

    private static NativeCallBackHandler callBackHandler;
    private static NativeGroupServiceImpl groupService;
    private static String account;

    private NativeInterface() {
    }

    /**
     * Where the native layer delivers its events and its group answers.
     */
    public static synchronized void init(NativeCallBackHandler handler, NativeGroupServiceImpl service) {
        callBackHandler = handler;
        groupService = service;
    }

    /**
     * Logs the account in; the connect event follows. Logging in under another account first takes
     * the previous one offline.
     *
     * @return 200, or the code of a request that cannot be made
     */
    public static synchronized int login(String appKey, String token, String userId) {
        if (callBackHandler == null) {
            return InProcessServer.NOT_LOGGED_IN;
        }
        if (isEmpty(appKey) || isEmpty(token) || isEmpty(userId)) {
            return InProcessServer.BAD_PARAMS;
        }
        if (account != null && !account.equals(userId)) {
            InProcessServer.disconnect(account, callBackHandler);
        }
        account = userId;
        InProcessServer.connect(userId, callBackHandler);
        return InProcessServer.OK;
    }

    public static synchronized void logout() {
        if (account != null) {
            InProcessServer.disconnect(account, callBackHandler);
        }
        account = null;
    }

    public static synchronized void unInitialize() {
        logout();
        callBackHandler = null;
        groupService = null;
    }

    public static synchronized String getAccount() {
        return account;
    }

    static synchronized NativeGroupServiceImpl groupService() {
        return groupService;
    }

    static synchronized NativeCallBackHandler callBackHandler() {
        return callBackHandler;
    }

    /**
     * Sends a message; its result comes as event 7 with the serial number as version.
     *
     * @param type the message type's ordinal
     */
    public static synchronized String sendMessage(final String to, final int type, final String text,
            final String userData, final String fileUrl) {
        if (account == null) {
            return InProcessServer.result(InProcessServer.NOT_LOGGED_IN, 0);
        }
        final String from = account;
        final NativeCallBackHandler handler = callBackHandler;
        final int serial = InProcessServer.nextSerial();
        InProcessServer.post(new Runnable() {
            @Override
            public void run() {
                int code = InProcessServer.deliver(from, to, type, text, userData, fileUrl);
                InProcessServer.callback(handler, InProcessServer.EVENT_SEND_RESULT,
                        "{\"time\":" + System.currentTimeMillis() + "}", code, serial);
            }
        });
        return InProcessServer.result(InProcessServer.OK, serial);
    }

    /**
     * Answers with event 23 and the account's profile as JSON.
     */
    public static synchronized void getPersonInfo() {
        final String who = account;
        final NativeCallBackHandler handler = callBackHandler;
        if (handler == null) {
            return;
        }
        InProcessServer.post(new Runnable() {
            @Override
            public void run() {
                if (who == null) {
                    InProcessServer.callback(handler, InProcessServer.EVENT_GET_PERSON_INFO, "{}",
                            InProcessServer.NOT_LOGGED_IN, 0);
                } else {
                    InProcessServer.callback(handler, InProcessServer.EVENT_GET_PERSON_INFO,
                            InProcessServer.profile(who).toString(), InProcessServer.OK, 0);
                }
            }
        });
    }

    /**
     * Stores the account's profile; answers with event 22 and {"version": n}.
     */
    public static synchronized void setPersonInfo(final String nickName, final int sex, final String sign) {
        final String who = account;
        final NativeCallBackHandler handler = callBackHandler;
        if (handler == null) {
            return;
        }
        InProcessServer.post(new Runnable() {
            @Override
            public void run() {
                if (who == null) {
                    InProcessServer.callback(handler, InProcessServer.EVENT_SET_PERSON_INFO, "{}",
                            InProcessServer.NOT_LOGGED_IN, 0);
                    return;
                }
                JSONObject data = new JSONObject();
                try {
                    data.put("version", InProcessServer.setProfile(who, nickName, sex, sign));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                InProcessServer.callback(handler, InProcessServer.EVENT_SET_PERSON_INFO, data.toString(),
                        InProcessServer.OK, 0);
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
