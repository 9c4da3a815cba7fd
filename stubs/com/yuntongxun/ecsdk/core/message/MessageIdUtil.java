/*
 * Stands in for the IM SDK core's message id helper (com.yuntongxun.ecsdk.core.message.MessageIdUtil).
 */
package com.yuntongxun.ecsdk.core.message;

import com.yuntongxun.ecsdk.core.ResponseParser;
import com.yuntongxun.ecsdk.core.jni.IMCMMessageNative;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.util.Logger;

import java.util.UUID;

public final class MessageIdUtil {

    /**
     * Who sends a file: an IM account, or a user writing to the customer-service desk.
     */
    public enum SenderType {
        IMUSERSIDE, MCUSERSIDE
    }

    private MessageIdUtil() {
    }

    /**
     * A message id unique to this device, ending in the request's serial number (or a marker).
     */
    public static String buildMsgId(String serial) {
        return UUID.randomUUID().toString() + "|" + serial;
    }

    /**
     * Sends a file message through the native layer.
     *
     * @param fileId   the caller's id for the upload, for the log
     * @param type     the message type's ordinal
     * @return the request's serial number, or null when the native layer refused it
     */
    public static String sendFile(String fileId, String localUrl, String to, String userData, int type,
            SenderType senderType) {
        String result = senderType == SenderType.MCUSERSIDE
                ? IMCMMessageNative.sendMCMFile(to, localUrl, type)
                : NativeInterface.sendMessage(to, type, "", userData, localUrl);
        Logger.d("ECSDK.MessageIdUtil", "[sendFile] id: " + fileId + " ,to: " + to + " , result :" + result);
        ResponseParser response = ResponseParser.parse(result);
        return response.isSuccess() ? String.valueOf(response.getSerialNumber()) : null;
    }
}
