/*
 * Stands in for the IM SDK core's group error runnable: tells the listener, on the UI thread, that a
 * member card without its group or account cannot be changed.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.jni.InProcessServer;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

final class ModifyMemberCardErrorRunnable implements Runnable {

    private final ECGroupManager.OnModifyMemberCardListener listener;
    private final ECGroupMember member;

    ModifyMemberCardErrorRunnable(NativeGroupServiceImpl impl, ECGroupManager.OnModifyMemberCardListener listener,
            ECGroupMember member) {
        this.listener = listener;
        this.member = member;
    }

    @Override
    public void run() {
        listener.onModifyMemberCardComplete(StringUtil.buildError(InProcessServer.BAD_PARAMS), member);
    }
}
