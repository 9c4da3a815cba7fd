/*
 * Stands in for the IM SDK's answer to a group request (com.yuntongxun.ecsdk.im.ECAckType); the
 * ordinal travels to the native layer (1 = agree).
 */
package com.yuntongxun.ecsdk.im;

public enum ECAckType {
    REJECT, AGREE
}
