/*
 * Stands in for the IM SDK core's group result runnable: hands one answer of
 * NativeGroupServiceImpl to its listener, on the UI thread.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

final class ModifyGroupCompleteRunnable implements Runnable {

    private final ECGroupManager.OnModifyGroupListener listener;
    private final int state;
    private final ECGroup group;

    ModifyGroupCompleteRunnable(NativeGroupServiceImpl impl, ECGroupManager.OnModifyGroupListener listener, int state, ECGroup group) {
        this.listener = listener;
        this.state = state;
        this.group = group;
    }

    @Override
    public void run() {
        listener.onModifyGroupComplete(StringUtil.buildError(state), group);
    }
}
