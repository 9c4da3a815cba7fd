/*
 * Stands in for the IM SDK core's group result runnable: hands one answer of
 * NativeGroupServiceImpl to its listener, on the UI thread.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

final class QueryMemberCardCompleteRunnable implements Runnable {

    private final ECGroupManager.OnQueryMemberCardListener listener;
    private final int state;
    private final ECGroupMember member;

    QueryMemberCardCompleteRunnable(NativeGroupServiceImpl impl, ECGroupManager.OnQueryMemberCardListener listener, int state, ECGroupMember member) {
        this.listener = listener;
        this.state = state;
        this.member = member;
    }

    @Override
    public void run() {
        listener.onQueryMemberCardComplete(StringUtil.buildError(state), member);
    }
}
