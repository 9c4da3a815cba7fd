/*
 * Stands in for the IM SDK's error result (com.yuntongxun.ecsdk.ECError): 200 is success.
 */
package com.yuntongxun.ecsdk;

public class ECError {

    /**
     * The account logged in on another device; this one was put offline.
     */
    public static final int ERROR_KICKED_OFF = 175004;

    public int errorCode;
    public String errorMsg;

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ECError[" + errorCode + ", " + errorMsg + "]";
    }
}
