/*
 * Stands in for the IM SDK core's group result runnable: hands one answer of
 * NativeGroupServiceImpl to its listener, on the UI thread.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

final class AckInviteJoinGroupRequestCompleteRunnable implements Runnable {

    private final ECGroupManager.OnAckInviteJoinGroupRequestListener listener;
    private final int state;
    private final String groupId;

    AckInviteJoinGroupRequestCompleteRunnable(NativeGroupServiceImpl impl, ECGroupManager.OnAckInviteJoinGroupRequestListener listener, int state, String groupId) {
        this.listener = listener;
        this.state = state;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        listener.onAckInviteJoinGroupRequestComplete(StringUtil.buildError(state), groupId);
    }
}
