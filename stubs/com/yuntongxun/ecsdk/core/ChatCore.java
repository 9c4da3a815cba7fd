/*
 * Stands in for the IM SDK's core (com.yuntongxun.ecsdk.core.ChatCore): owns the first-commit
 * NativeCallBackHandler, NativeGroupServiceImpl and NativeMCMMessageServiceImpl, hands them to the
 * native layer (core.jni), and turns the native events into the connection state, send results
 * and the ECDevice listener calls.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;

import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.core.config.ConfigStore;
import com.yuntongxun.ecsdk.core.jni.ConnectorInfo;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.core.message.MessageIdUtil;
import com.yuntongxun.ecsdk.core.storage.ValueMap;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.StringUtil;
import com.yuntongxun.ecsdk.util.Logger;

import java.util.HashMap;
import java.util.Map;

public final class ChatCore implements NativeCallBackHandler.EventListener {

    private static final String TAG = "ECSDK.ChatCore";

    /**
     * The device's connection, as the last connect event (or login, logout) left it.
     */
    static final ConnectionState connectionState = new ConnectionState();

    static final class ConnectionState {
        private volatile ECDevice.ECConnectState state = ECDevice.ECConnectState.CONNECT_FAILED;

        /**
         * 200 is connected, 100 connecting; any other code is a failure.
         */
        void update(int code) {
            state = code == 200 ? ECDevice.ECConnectState.CONNECT_SUCCESS
                    : code == 100 ? ECDevice.ECConnectState.CONNECTING : ECDevice.ECConnectState.CONNECT_FAILED;
        }
    }

    private final NativeCallBackHandler callBackHandler;
    private final NativeGroupServiceImpl groupService;
    private final NativeMCMMessageServiceImpl mcmService;
    private final Map<String, PendingRequests.PendingRequest> sending = new HashMap<String, PendingRequests.PendingRequest>();
    private volatile ECDevice.OnECDeviceConnectListener connectListener;

    public ChatCore(Context context) {
        ECHandlerHelper handlerHelper = new ECHandlerHelper();
        callBackHandler = new NativeCallBackHandler(context, this);
        groupService = new NativeGroupServiceImpl(context, handlerHelper);
        mcmService = new NativeMCMMessageServiceImpl(context, handlerHelper);
        NativeInterface.init(callBackHandler, groupService);
    }

    public static ECDevice.ECConnectState getConnectState() {
        return connectionState.state;
    }

    public NativeCallBackHandler getCallBackHandler() {
        return callBackHandler;
    }

    public NativeGroupServiceImpl getGroupService() {
        return groupService;
    }

    public NativeMCMMessageServiceImpl getMCMService() {
        return mcmService;
    }

    public void setConnectListener(ECDevice.OnECDeviceConnectListener listener) {
        connectListener = listener;
    }

    /**
     * Reports CONNECTING, then the connect event's result; a login the native layer refuses is
     * reported as failed at once.
     */
    public void login(ECInitParams params) {
        connectionState.update(100);
        notifyConnect(ECDevice.ECConnectState.CONNECTING, 100);
        int code = params != null && params.validate()
                ? NativeInterface.login(params.getAppKey(), params.getToken(), params.getUserid())
                : 170002;
        if (code != 200) {
            connectionState.update(code);
            notifyConnect(ECDevice.ECConnectState.CONNECT_FAILED, code);
        }
    }

    public void logout(final ECDevice.OnLogoutListener listener) {
        NativeInterface.logout();
        connectionState.update(-1);
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onLogout();
                }
            });
        }
    }

    public void release() {
        NativeInterface.unInitialize();
        connectionState.update(-1);
        connectListener = null;
        callBackHandler.postCleanup();
    }

    /**
     * Hands the message to the native layer and keeps it until the send result for its serial
     * number arrives; a refused message fails at once.
     *
     * @return the message id
     */
    public String sendMessage(final ECMessage message, final ECChatManager.OnSendMessageListener listener) {
        message.setDirection(ECMessage.Direction.SEND);
        message.setMsgStatus(ECMessage.MessageStatus.SENDING);
        message.setFrom(NativeInterface.getAccount());
        message.setMsgTime(System.currentTimeMillis());
        String text = "";
        String fileUrl = null;
        if (message.getBody() instanceof ECTextMessageBody) {
            text = ((ECTextMessageBody) message.getBody()).getMessage();
        } else if (message.getBody() instanceof ECFileMessageBody) {
            fileUrl = ((ECFileMessageBody) message.getBody()).getLocalUrl();
        }
        final ResponseParser response;
        // Held while the request is stored, so its result cannot be looked up before that.
        synchronized (sending) {
            response = ResponseParser.parse(NativeInterface.sendMessage(message.getTo(), message.getType().ordinal(),
                    StringUtil.normalize(text), message.getUserData(), fileUrl));
            if (response.isSuccess()) {
                String serial = String.valueOf(response.getSerialNumber());
                message.setMsgId(MessageIdUtil.buildMsgId(serial));
                sending.put(serial, new PendingRequests.PendingRequest(message, listener));
                return message.getMsgId();
            }
        }
        message.setMsgId(MessageIdUtil.buildMsgId("code"));
        message.setMsgStatus(ECMessage.MessageStatus.FAILED);
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onSendMessageComplete(StringUtil.buildError(response.getCode()), message);
                }
            });
        }
        return message.getMsgId();
    }

    /**
     * The native layer's desk status was stored in the ConfigStore; it is only logged here, as no
     * one watches it.
     */
    static void refreshDeskStatus() {
        ValueMap values = ConfigStore.getValueMap();
        Logger.d(TAG, "[refreshDeskStatus] status: " + values.get(10) + " ,available: " + values.get(11)
                + " ,count: " + values.get(12) + " ,mode: " + values.get(13));
    }

    private void notifyConnect(final ECDevice.ECConnectState state, final int code) {
        final ECDevice.OnECDeviceConnectListener listener = connectListener;
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectState(state, StringUtil.buildError(code));
                }
            });
        }
    }

    @Override
    public void onStateChanged(int state) {
        Logger.d(TAG, "[onStateChanged] state: " + state);
        notifyConnect(ECDevice.ECConnectState.CONNECT_FAILED, state);
    }

    /**
     * A send result: key is the request's serial number, what its code.
     */
    @Override
    public void onMessage(String key, String data, int what) {
        final PendingRequests.PendingRequest request;
        synchronized (sending) {
            request = sending.remove(key);
        }
        if (request == null) {
            Logger.e(TAG, "[onMessage] no message for serial " + key);
            return;
        }
        final int code = what;
        request.message.setMsgStatus(code == 200 ? ECMessage.MessageStatus.SUCCESS : ECMessage.MessageStatus.FAILED);
        if (request.listener instanceof ECChatManager.OnSendMessageListener) {
            final ECChatManager.OnSendMessageListener listener = (ECChatManager.OnSendMessageListener) request.listener;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onSendMessageComplete(StringUtil.buildError(code), request.message);
                }
            });
        }
    }

    @Override
    public void onSessionEnd() {
        Logger.d(TAG, "[onSessionEnd]");
    }

    /**
     * Connected: the filter learns which messages the account already has.
     */
    @Override
    public void onConnectorInfo(ConnectorInfo info) {
        callBackHandler.setVersion(info.version, info.historyVer);
        notifyConnect(ECDevice.ECConnectState.CONNECT_SUCCESS, 200);
    }

    /**
     * A desk request's result goes to the MCM service.
     */
    @Override
    public void onCallbackResult(int type, int serialNum, int errorCode) {
        mcmService.onMCMMessageServiceCallback(type, null, errorCode, serialNum);
    }

    @Override
    public void onSerialNotify(String data, int what) {
        Logger.d(TAG, "[onSerialNotify] " + what + " : " + data);
    }
}
