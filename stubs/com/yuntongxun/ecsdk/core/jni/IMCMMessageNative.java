/*
 * Stands in for the IM SDK's native customer-service (MCM) layer
 * (com.yuntongxun.ecsdk.core.jni.IMCMMessageNative), written in Java. A desk agent is an account
 * like any other: messages to it go through the InProcessServer. Each request is answered with
 * event 25, {"serialNum": n, "errorCode": code}, and the request's event as version.
 */
package com.yuntongxun.ecsdk.core.jni;

import com.yuntongxun.ecsdk.core.NativeCallBackHandler;

public final class IMCMMessageNative {

    /**
     * NativeMCMMessageServiceImpl.MCMEvent.UserEvt_SendMSG: the only event that carries a message.
     */
    private static final int SEND_MSG = 3;

    private IMCMMessageNative() {
    }

    public static String sendMCMMessage(int event, String receiver, String content) {
        return request(event, receiver, 1, content, null);
    }

    /**
     * Sends a file to the agent; answered like a message.
     *
     * @param type the message type's ordinal
     */
    public static String sendMCMFile(String receiver, String localUrl, int type) {
        return request(SEND_MSG, receiver, type, "", localUrl);
    }

    private static String request(final int event, final String receiver, final int type, final String text,
            final String fileUrl) {
        final String from = NativeInterface.getAccount();
        final NativeCallBackHandler handler = NativeInterface.callBackHandler();
        if (from == null || handler == null) {
            return InProcessServer.result(InProcessServer.NOT_LOGGED_IN, 0);
        }
        final int serial = InProcessServer.nextSerial();
        InProcessServer.post(new Runnable() {
            @Override
            public void run() {
                int code = event == SEND_MSG
                        ? InProcessServer.deliver(from, receiver, type, text, null, fileUrl)
                        : InProcessServer.OK;
                InProcessServer.callback(handler, InProcessServer.EVENT_MCM_RESULT,
                        "{\"serialNum\":" + serial + ",\"errorCode\":" + code + "}", InProcessServer.OK, event);
            }
        });
        return InProcessServer.result(InProcessServer.OK, serial);
    }
}
