/*
 * Stands in for the IM SDK core's group result runnable: hands one answer of
 * NativeGroupServiceImpl to its listener, on the UI thread.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

final class InviteJoinGroupCompleteRunnable implements Runnable {

    private final ECGroupManager.OnInviteJoinGroupListener listener;
    private final int state;
    private final String groupId;
    private final String[] members;

    InviteJoinGroupCompleteRunnable(NativeGroupServiceImpl impl, ECGroupManager.OnInviteJoinGroupListener listener, int state, String groupId, String[] members) {
        this.listener = listener;
        this.state = state;
        this.groupId = groupId;
        this.members = members;
    }

    @Override
    public void run() {
        listener.onInviteJoinGroupComplete(StringUtil.buildError(state), groupId, members);
    }
}
