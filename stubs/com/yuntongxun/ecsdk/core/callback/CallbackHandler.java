/*
 * Stands in for the IM SDK core's paged group query (com.yuntongxun.ecsdk.core.callback.CallbackHandler):
 * asks NativeGroupServiceImpl for one page at a time, with itself as the listener, until a page
 * comes back short, then hands everything to the CallbackListener.
 */
package com.yuntongxun.ecsdk.core.callback;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECManager;
import com.yuntongxun.ecsdk.core.GroupResultParser;
import com.yuntongxun.ecsdk.core.NativeGroupServiceImpl;
import com.yuntongxun.ecsdk.core.jni.IGroupNative;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.ArrayList;
import java.util.List;

public class CallbackHandler implements GroupCallbackSender, ECGroupManager.OnQueryOwnGroupsListener,
        ECGroupManager.OnQueryGroupMembersListener {

    static final int PAGE_SIZE = 50;

    private final NativeGroupServiceImpl service;
    private final ECHandlerHelper handlerHelper;
    private final CallbackListener callbackListener;
    private final List<ECGroup> groups = new ArrayList<ECGroup>();
    private final List<ECGroupMember> members = new ArrayList<ECGroupMember>();
    private int type;
    private String groupId;
    private ECManager.OnBaseListener listener;

    public CallbackHandler(NativeGroupServiceImpl service, ECHandlerHelper handlerHelper, CallbackListener callbackListener) {
        this.service = service;
        this.handlerHelper = handlerHelper;
        this.callbackListener = callbackListener;
    }

    @Override
    public void request(int type, String groupId, ECManager.OnBaseListener listener) {
        this.type = type;
        this.groupId = groupId;
        this.listener = listener;
        next(null);
    }

    private void next(String pager) {
        if (type == IGroupNative.EVENT_OWN_GROUPS) {
            service.queryOwnGroups(pager, PAGE_SIZE, this);
        } else {
            service.queryGroupMembers(groupId, pager, PAGE_SIZE, this);
        }
    }

    private void nextOnThread(final String pager) {
        handlerHelper.postRunnOnThead(new Runnable() {
            @Override
            public void run() {
                next(pager);
            }
        });
    }

    @Override
    public void onResult(int state, String content) {
        if (state == 200) {
            List<ECGroup> page = GroupResultParser.parseGroups(content);
            groups.addAll(page);
            if (page.size() == PAGE_SIZE) {
                nextOnThread(page.get(page.size() - 1).getGroupId());
                return;
            }
        }
        onQueryOwnGroupsComplete(new ECError(state, null), groups);
    }

    @Override
    public void onResult(int state, String groupId, String content) {
        if (state == 200) {
            List<ECGroupMember> page = GroupResultParser.parseMembers(groupId, content);
            members.addAll(page);
            if (page.size() == PAGE_SIZE) {
                nextOnThread(page.get(page.size() - 1).getVoipAccount());
                return;
            }
        }
        onQueryGroupMembersComplete(new ECError(state, null), members);
    }

    /**
     * The end of an own groups query, or its refusal by the native layer.
     */
    @Override
    public void onQueryOwnGroupsComplete(ECError error, List<ECGroup> groups) {
        callbackListener.onQueryOwnGroupsResult(error.errorCode, error.errorCode == 200 ? groups : null,
                (ECGroupManager.OnQueryOwnGroupsListener) listener);
    }

    /**
     * The end of a members query, or its refusal by the native layer.
     */
    @Override
    public void onQueryGroupMembersComplete(ECError error, List<ECGroupMember> members) {
        callbackListener.onQueryGroupMembersResult(error.errorCode, error.errorCode == 200 ? members : null,
                (ECGroupManager.OnQueryGroupMembersListener) listener);
    }
}
