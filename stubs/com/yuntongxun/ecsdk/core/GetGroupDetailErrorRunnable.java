/*
 * Stands in for the IM SDK core's group error runnable: tells the listener, on the UI thread, that
 * the group detail could not be read; it gets the answer's state and no result.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

final class GetGroupDetailErrorRunnable implements Runnable {

    private final ECGroupManager.OnGetGroupDetailListener listener;
    private final int state;

    GetGroupDetailErrorRunnable(NativeGroupServiceImpl impl, ECGroupManager.OnGetGroupDetailListener listener, int state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public void run() {
        listener.onGetGroupDetailComplete(StringUtil.buildError(state), null);
    }
}
