/*
 * Stands in for the IM SDK core's incoming message filter (com.yuntongxun.ecsdk.core.filter.ChatFilter).
 */
package com.yuntongxun.ecsdk.core.filter;

import com.yuntongxun.ecsdk.OnChatReceiveListener;

public interface ChatFilter {

    /**
     * A message pushed by the native layer, with its version in the account's mailbox.
     */
    void processData(int errorCode, String data, int version);

    /**
     * A notice pushed by the native layer.
     */
    void processNotify(int errorCode, String data);

    /**
     * The account's latest version and the last one it has already received, from the connect
     * event.
     */
    void setVersion(int version, int historyVersion);

    void setChatReceiveListener(OnChatReceiveListener listener);

    void release();
}
