/*
 * Stands in for the IM SDK core's group result runnable: hands one answer of
 * NativeGroupServiceImpl to its listener, on the UI thread.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

final class DeleteGroupMembersCompleteRunnable implements Runnable {

    private final ECGroupManager.OnDeleteGroupMembersListener listener;
    private final int state;
    private final String groupId;
    private final String members;

    DeleteGroupMembersCompleteRunnable(NativeGroupServiceImpl impl, ECGroupManager.OnDeleteGroupMembersListener listener, int state, String groupId, String members) {
        this.listener = listener;
        this.state = state;
        this.groupId = groupId;
        this.members = members;
    }

    @Override
    public void run() {
        listener.onDeleteGroupMembersComplete(StringUtil.buildError(state), groupId, members);
    }
}
