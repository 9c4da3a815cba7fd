/*
 * Stands in for the IM SDK core's group result runnable: hands one answer of
 * NativeGroupServiceImpl to its listener, on the UI thread.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

import java.util.List;

final class GetAllPublicGroupsCompleteRunnable implements Runnable {

    private final ECGroupManager.OnGetAllPublicGroupsListener listener;
    private final int state;
    private final List<ECGroup> groups;

    GetAllPublicGroupsCompleteRunnable(NativeGroupServiceImpl impl, ECGroupManager.OnGetAllPublicGroupsListener listener, int state, List<ECGroup> groups) {
        this.listener = listener;
        this.state = state;
        this.groups = groups;
    }

    @Override
    public void run() {
        listener.onGetAllPublicGroupsComplete(StringUtil.buildError(state), groups);
    }
}
