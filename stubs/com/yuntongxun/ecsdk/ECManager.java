/*
 * Stands in for the IM SDK's manager base (com.yuntongxun.ecsdk.ECManager).
 */
package com.yuntongxun.ecsdk;

public interface ECManager {

    /**
     * Base of every request listener the SDK's managers take.
     */
    interface OnBaseListener {
    }
}
