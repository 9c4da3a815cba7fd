/*
 * Stands in for the IM SDK core's group result runnable: hands one answer of
 * NativeGroupServiceImpl to its listener, on the UI thread.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

import java.util.List;

final class QueryOwnGroupsCompleteRunnable implements Runnable {

    private final ECGroupManager.OnQueryOwnGroupsListener listener;
    private final int state;
    private final List<ECGroup> groups;

    QueryOwnGroupsCompleteRunnable(NativeGroupServiceImpl impl, ECGroupManager.OnQueryOwnGroupsListener listener, int state, List<ECGroup> groups) {
        this.listener = listener;
        this.state = state;
        this.groups = groups;
    }

    @Override
    public void run() {
        listener.onQueryOwnGroupsComplete(StringUtil.buildError(state), groups);
    }
}
