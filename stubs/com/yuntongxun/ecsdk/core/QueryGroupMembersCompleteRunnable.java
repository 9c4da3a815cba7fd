/*
 * Stands in for the IM SDK core's group result runnable: hands one answer of
 * NativeGroupServiceImpl to its listener, on the UI thread.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

import java.util.List;

final class QueryGroupMembersCompleteRunnable implements Runnable {

    private final ECGroupManager.OnQueryGroupMembersListener listener;
    private final int state;
    private final List<ECGroupMember> members;

    QueryGroupMembersCompleteRunnable(NativeGroupServiceImpl impl, ECGroupManager.OnQueryGroupMembersListener listener, int state, List<ECGroupMember> members) {
        this.listener = listener;
        this.state = state;
        this.members = members;
    }

    @Override
    public void run() {
        listener.onQueryGroupMembersComplete(StringUtil.buildError(state), members);
    }
}
