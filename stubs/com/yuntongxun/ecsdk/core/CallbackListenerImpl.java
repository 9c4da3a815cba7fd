/*
 * Stands in for the IM SDK core's paged query result sink (com.yuntongxun.ecsdk.core.CallbackListenerImpl):
 * hands the gathered pages of a group query to the caller's listener on the UI thread.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.callback.GroupCallbackSender;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.List;

final class CallbackListenerImpl implements GroupCallbackSender.CallbackListener {

    private final NativeGroupServiceImpl impl;

    CallbackListenerImpl(NativeGroupServiceImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onQueryOwnGroupsResult(int state, List<ECGroup> groups,
            ECGroupManager.OnQueryOwnGroupsListener listener) {
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new QueryOwnGroupsCompleteRunnable(impl, listener, state, groups));
        }
    }

    @Override
    public void onQueryGroupMembersResult(int state, List<ECGroupMember> members,
            ECGroupManager.OnQueryGroupMembersListener listener) {
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new QueryGroupMembersCompleteRunnable(impl, listener, state, members));
        }
    }
}
