/*
 * Stands in for the IM SDK's incoming message listener (com.yuntongxun.ecsdk.OnChatReceiveListener).
 */
package com.yuntongxun.ecsdk;

public interface OnChatReceiveListener {

    /**
     * Called on the UI thread for each message delivered to the logged-in account, including the
     * ones held for it while it was offline.
     */
    void OnReceivedMessage(ECMessage msg);
}
