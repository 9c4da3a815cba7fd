/*
 * Stands in for the IM SDK core's group result runnable: hands one answer of
 * NativeGroupServiceImpl to its listener, on the UI thread.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

final class GetGroupDetailCompleteRunnable implements Runnable {

    private final ECGroupManager.OnGetGroupDetailListener listener;
    private final int state;
    private final ECGroup group;

    GetGroupDetailCompleteRunnable(NativeGroupServiceImpl impl, ECGroupManager.OnGetGroupDetailListener listener, int state, ECGroup group) {
        this.listener = listener;
        this.state = state;
        this.group = group;
    }

    @Override
    public void run() {
        listener.onGetGroupDetailComplete(StringUtil.buildError(state), group);
    }
}
