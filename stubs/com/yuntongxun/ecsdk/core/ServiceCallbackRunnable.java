/*
 * Stands in for the IM SDK core's group answer router (com.yuntongxun.ecsdk.core.ServiceCallbackRunnable):
 * runs on the SDK's worker thread and hands each native group answer, by its event, to the matching
 * result method of NativeGroupServiceImpl.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.core.jni.IGroupNative;
import com.yuntongxun.ecsdk.util.Logger;

final class ServiceCallbackRunnable implements Runnable {

    private final NativeGroupServiceImpl impl;
    private final int type;
    private final int state;
    private final int serialNum;
    private final String content;

    ServiceCallbackRunnable(NativeGroupServiceImpl impl, int type, int state, int serialNum, String content) {
        this.impl = impl;
        this.type = type;
        this.state = state;
        this.serialNum = serialNum;
        this.content = content;
    }

    @Override
    public void run() {
        switch (type) {
        case IGroupNative.EVENT_CREATE:
            NativeGroupServiceImpl.onCreateGroupResult(impl, state, serialNum, content);
            break;
        case IGroupNative.EVENT_DISMISS:
            NativeGroupServiceImpl.onDeleteGroupResult(impl, state, serialNum);
            break;
        case IGroupNative.EVENT_QUIT:
            NativeGroupServiceImpl.onQuitGroupResult(impl, state, serialNum);
            break;
        case IGroupNative.EVENT_JOIN:
            NativeGroupServiceImpl.onJoinGroupResult(impl, state, serialNum);
            break;
        case IGroupNative.EVENT_REPLY_JOIN:
            NativeGroupServiceImpl.onAckJoinGroupRequestResult(impl, state, serialNum);
            break;
        case IGroupNative.EVENT_INVITE:
            NativeGroupServiceImpl.onInviteJoinGroupResult(impl, state, serialNum);
            break;
        case IGroupNative.EVENT_REPLY_INVITE:
            NativeGroupServiceImpl.onAckInviteJoinGroupRequestResult(impl, state, serialNum);
            break;
        case IGroupNative.EVENT_DELETE_MEMBERS:
            NativeGroupServiceImpl.onDeleteGroupMembersResult(impl, state, serialNum);
            break;
        case IGroupNative.EVENT_DETAIL:
            NativeGroupServiceImpl.onGetGroupDetailResult(impl, state, serialNum, content);
            break;
        case IGroupNative.EVENT_MODIFY:
            NativeGroupServiceImpl.onModifyGroupResult(impl, state, serialNum);
            break;
        case IGroupNative.EVENT_SEARCH:
            NativeGroupServiceImpl.onSearchPublicGroupsResult(impl, state, serialNum, content);
            break;
        case IGroupNative.EVENT_MEMBER_CARD:
            NativeGroupServiceImpl.onQueryMemberCardResult(impl, state, serialNum, content);
            break;
        case IGroupNative.EVENT_MODIFY_CARD:
            NativeGroupServiceImpl.onModifyMemberCardResult(impl, state, serialNum);
            break;
        case IGroupNative.EVENT_MESSAGE_RULE:
            NativeGroupServiceImpl.onSetGroupMessageOptionResult(impl, state, serialNum);
            break;
        case IGroupNative.EVENT_FORBID_SPEAK:
            NativeGroupServiceImpl.onForbidMemberSpeakStatusResult(impl, state, serialNum);
            break;
        case IGroupNative.EVENT_OWN_GROUPS:
            NativeGroupServiceImpl.onQueryOwnGroupsResult(impl, state, serialNum, content);
            break;
        case IGroupNative.EVENT_MEMBERS:
            NativeGroupServiceImpl.onQueryGroupMembersResult(impl, state, serialNum, content);
            break;
        default:
            Logger.e("ECSDK.ServiceCallbackRunnable", "[run] unknown group event " + type);
            break;
        }
    }
}
