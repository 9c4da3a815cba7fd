/*
 * Stands in for the IM SDK core's paged group query (com.yuntongxun.ecsdk.core.callback.GroupCallbackSender):
 * a request that the native layer answers page by page, gathered into one result.
 */
package com.yuntongxun.ecsdk.core.callback;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

public interface GroupCallbackSender {

    /**
     * Gets the gathered result; the lists are null on failure.
     */
    interface CallbackListener {
        void onQueryOwnGroupsResult(int state, List<ECGroup> groups, ECGroupManager.OnQueryOwnGroupsListener listener);

        void onQueryGroupMembersResult(int state, List<ECGroupMember> members,
                ECGroupManager.OnQueryGroupMembersListener listener);
    }

    /**
     * @param type     26 for the account's own groups, 27 for a group's members
     * @param groupId  the group, for members
     * @param listener the caller's listener for the whole result
     */
    void request(int type, String groupId, ECManager.OnBaseListener listener);

    /**
     * One page of own groups.
     */
    void onResult(int state, String content);

    /**
     * One page of a group's members.
     */
    void onResult(int state, String groupId, String content);
}
