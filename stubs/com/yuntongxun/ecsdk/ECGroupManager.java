/*
 * Stands in for the IM SDK's group manager (com.yuntongxun.ecsdk.ECGroupManager): each call runs
 * through the first-commit core.NativeGroupServiceImpl; results come to the listeners on the UI
 * thread.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.core.NativeGroupServiceImpl;
import com.yuntongxun.ecsdk.im.ECAckType;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMatch;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupOption;
import com.yuntongxun.ecsdk.im.ESpeakStatus;

import java.util.List;

public class ECGroupManager implements ECManager {

    private final NativeGroupServiceImpl service;

    ECGroupManager(NativeGroupServiceImpl service) {
        this.service = service;
    }

    public void createGroup(ECGroup group, OnCreateGroupListener listener) {
        service.createGroup(group, listener);
    }

    public void modifyGroup(ECGroup group, OnModifyGroupListener listener) {
        service.modifyGroup(group, listener);
    }

    public void getGroupDetail(String groupId, OnGetGroupDetailListener listener) {
        service.getGroupDetail(groupId, listener);
    }

    public void deleteGroup(String groupId, OnDeleteGroupListener listener) {
        service.deleteGroup(groupId, listener);
    }

    public void joinGroup(String groupId, String declare, OnJoinGroupListener listener) {
        service.joinGroup(groupId, declare, listener);
    }

    public void quitGroup(String groupId, OnQuitGroupListener listener) {
        service.quitGroup(groupId, listener);
    }

    public void inviteJoinGroup(String groupId, String declare, String[] members, int confirm,
            OnInviteJoinGroupListener listener) {
        service.inviteJoinGroup(groupId, declare, members, confirm, listener);
    }

    public void ackJoinGroupRequest(String groupId, String member, ECAckType ackType,
            OnAckJoinGroupRequestListener listener) {
        service.ackJoinGroupRequest(groupId, member, ackType, listener);
    }

    public void ackInviteJoinGroupRequest(String groupId, ECAckType ackType, String inviter,
            OnAckInviteJoinGroupRequestListener listener) {
        service.ackInviteJoinGroupRequest(groupId, ackType, inviter, listener);
    }

    public void deleteGroupMembers(String groupId, String member, OnDeleteGroupMembersListener listener) {
        service.deleteGroupMembers(groupId, member, listener);
    }

    public void queryOwnGroups(OnQueryOwnGroupsListener listener) {
        service.queryOwnGroups(listener);
    }

    public void queryGroupMembers(String groupId, OnQueryGroupMembersListener listener) {
        service.queryGroupMembers(groupId, listener);
    }

    public void searchPublicGroups(ECGroupMatch match, OnSearchPublicGroupsListener listener) {
        service.searchPublicGroups(match, listener);
    }

    public void queryMemberCard(String member, String groupId, OnQueryMemberCardListener listener) {
        service.queryMemberCard(member, groupId, listener);
    }

    public void modifyMemberCard(ECGroupMember member, OnModifyMemberCardListener listener) {
        service.modifyMemberCard(member, listener);
    }

    public void setGroupMessageOption(ECGroupOption option, OnSetGroupMessageOptionListener listener) {
        service.setGroupMessageOption(option, listener);
    }

    public void forbidMemberSpeakStatus(String groupId, String member, ESpeakStatus status,
            OnForbidMemberSpeakStatusListener listener) {
        service.forbidMemberSpeakStatus(groupId, member, status, listener);
    }

    public interface OnCreateGroupListener extends OnBaseListener {
        void onCreateGroupComplete(ECError error, ECGroup group);
    }

    public interface OnModifyGroupListener extends OnBaseListener {
        void onModifyGroupComplete(ECError error, ECGroup group);
    }

    public interface OnGetGroupDetailListener extends OnBaseListener {
        void onGetGroupDetailComplete(ECError error, ECGroup group);
    }

    public interface OnDeleteGroupListener extends OnBaseListener {
        void onDeleteGroupComplete(ECError error, String groupId);
    }

    public interface OnJoinGroupListener extends OnBaseListener {
        void onJoinGroupComplete(ECError error, String groupId);
    }

    public interface OnQuitGroupListener extends OnBaseListener {
        void onQuitGroupComplete(ECError error, String groupId);
    }

    public interface OnInviteJoinGroupListener extends OnBaseListener {
        void onInviteJoinGroupComplete(ECError error, String groupId, String[] members);
    }

    public interface OnAckJoinGroupRequestListener extends OnBaseListener {
        void onAckJoinGroupRequestComplete(ECError error, String groupId, String member);
    }

    public interface OnAckInviteJoinGroupRequestListener extends OnBaseListener {
        void onAckInviteJoinGroupRequestComplete(ECError error, String groupId);
    }

    public interface OnDeleteGroupMembersListener extends OnBaseListener {
        void onDeleteGroupMembersComplete(ECError error, String groupId, String members);
    }

    public interface OnQueryOwnGroupsListener extends OnBaseListener {
        void onQueryOwnGroupsComplete(ECError error, List<ECGroup> groups);
    }

    public interface OnQueryGroupMembersListener extends OnBaseListener {
        void onQueryGroupMembersComplete(ECError error, List<ECGroupMember> members);
    }

    public interface OnSearchPublicGroupsListener extends OnBaseListener {
        void onSearchPublicGroupsComplete(ECError error, List<ECGroup> groups);
    }

    public interface OnGetAllPublicGroupsListener extends OnBaseListener {
        void onGetAllPublicGroupsComplete(ECError error, List<ECGroup> groups);
    }

    public interface OnQueryMemberCardListener extends OnBaseListener {
        void onQueryMemberCardComplete(ECError error, ECGroupMember member);
    }

    public interface OnModifyMemberCardListener extends OnBaseListener {
        void onModifyMemberCardComplete(ECError error, ECGroupMember member);
    }

    public interface OnSetGroupMessageOptionListener extends OnBaseListener {
        void onSetGroupMessageOptionComplete(ECError error, String groupId);
    }

    public interface OnForbidMemberSpeakStatusListener extends OnBaseListener {
        void onForbidMemberSpeakStatusComplete(ECError error, String groupId, String member);
    }
}
