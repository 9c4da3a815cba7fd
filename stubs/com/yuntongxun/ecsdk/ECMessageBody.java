/*
 * Stands in for the IM SDK's message body base (com.yuntongxun.ecsdk.ECMessageBody).
 */
package com.yuntongxun.ecsdk;

public abstract class ECMessageBody {
}
