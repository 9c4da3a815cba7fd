/*
 * Stands in for the IM SDK core's group result runnable: hands one answer of
 * NativeGroupServiceImpl to its listener, on the UI thread.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

final class ForbidMemberSpeakStatusCompleteRunnable implements Runnable {

    private final ECGroupManager.OnForbidMemberSpeakStatusListener listener;
    private final int state;
    private final String groupId;
    private final String member;

    ForbidMemberSpeakStatusCompleteRunnable(NativeGroupServiceImpl impl, ECGroupManager.OnForbidMemberSpeakStatusListener listener, int state, String groupId, String member) {
        this.listener = listener;
        this.state = state;
        this.groupId = groupId;
        this.member = member;
    }

    @Override
    public void run() {
        listener.onForbidMemberSpeakStatusComplete(StringUtil.buildError(state), groupId, member);
    }
}
