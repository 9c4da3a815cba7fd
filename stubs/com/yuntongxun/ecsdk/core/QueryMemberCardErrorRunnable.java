/*
 * Stands in for the IM SDK core's group error runnable: tells the listener, on the UI thread, that
 * the member card could not be read; it gets the answer's state and no result.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

final class QueryMemberCardErrorRunnable implements Runnable {

    private final ECGroupManager.OnQueryMemberCardListener listener;
    private final int state;

    QueryMemberCardErrorRunnable(NativeGroupServiceImpl impl, ECGroupManager.OnQueryMemberCardListener listener, int state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public void run() {
        listener.onQueryMemberCardComplete(StringUtil.buildError(state), null);
    }
}
