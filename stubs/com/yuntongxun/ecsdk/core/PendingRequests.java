/*
 * Stands in for the IM SDK core's pending requests (com.yuntongxun.ecsdk.core.PendingRequests): a
 * sent message kept with its listener until the native answer for its serial number arrives.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECManager;
import com.yuntongxun.ecsdk.ECMessage;

final class PendingRequests {

    private PendingRequests() {
    }

    static final class PendingRequest {
        final ECMessage message;
        final ECManager.OnBaseListener listener;

        PendingRequest(ECMessage message, ECManager.OnBaseListener listener) {
            this.message = message;
            this.listener = listener;
        }
    }
}
