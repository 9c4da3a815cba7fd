/*
 * Sends group operations (create, dismiss, join, quit, invite, member and card queries, edits,
 * mute and message options) to the native layer, and routes the answers that arrive later back to
 * the caller's listener. Each request method calls IGroupNative, parses the synchronous reply with
 * ResponseParser and, on success, stores a ServiceCallback in serviceCallbacks under the reply's
 * serial number. If the reply is not a success, the listener is told at once on the calling
 * thread, with an error built from the reply code. Native answers enter through
 * onGroupServiceCallback, which hands them to a ServiceCallbackRunnable on the helper's worker
 * thread. The static on...Result handlers take this instance, a state and a serial number, remove
 * the matching entry and post a completion runnable to the UI thread. The registration for a
 * serial number must be stored before its result can be matched, so lookups wait briefly for late
 * registrations.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECManager;
import com.yuntongxun.ecsdk.util.Logger;
import com.yuntongxun.ecsdk.core.callback.CallbackHandler;
import com.yuntongxun.ecsdk.core.callback.GroupCallbackSender;
import com.yuntongxun.ecsdk.core.jni.IGroupNative;
import com.yuntongxun.ecsdk.im.ECAckType;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMatch;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupOption;
import com.yuntongxun.ecsdk.im.ESpeakStatus;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Core层原生调用接口，将参数转化为JNI层对应的参数并调用JNI层的原生方法，
 * 当JNI层执行原生方法完毕后，将返回的数据通过{@link #onGroupServiceCallback(int, String, int, int)}
 * 回调执行
 */
public class NativeGroupServiceImpl {

    /**
     * Pending requests keyed by serial number: written by the request methods on the caller's
     * thread and removed by the result handlers on another thread, hence a concurrent map. Every
     * entry is removed when its result is looked up, whether or not the listener type matches.
     */
    protected final Map<Integer, ServiceCallback> serviceCallbacks = new ConcurrentHashMap<Integer, ServiceCallback>();

    /**
     * Used both to build CallbackHandler instances and to move native results off the native
     * callback thread via postRunnOnThead.
     */
    private ECHandlerHelper handlerHelper;

    private Context context;
    public NativeGroupServiceImpl(Context context, ECHandlerHelper handler) {
        this.context = context;
        this.handlerHelper = handler;
    }

    /**
     * Holds what a result handler needs beyond the native reply: the group id, an
     * operation-specific extra value and the listener to notify.
     */
    public static final class ServiceCallback {

        /**
         * Call sites passing an ECGroup (createGroup, modifyGroup) bind here, so the group is kept
         * in extra and groupId stays null.
         */
        public ServiceCallback(Object extra, ECManager.OnBaseListener listener) {
            this(null, extra, listener);
        }

        /**
         * A bare null first argument binds to this overload rather than the Object one, because
         * Java picks the more specific String parameter; queryOwnGroups and searchPublicGroups
         * therefore end up with both groupId and extra null.
         */
        public ServiceCallback(String groupId, ECManager.OnBaseListener listener) {
            this(groupId, null, listener);
        }

        /**
         * The extra's runtime type must match what the result handler later checks or casts:
         * String for ack-join, forbid-speak and delete-members, String[] for invite, ECGroupMember
         * for card edits.
         */
        public ServiceCallback(String groupId, Object extra, ECManager.OnBaseListener listener) {
            this.groupId = groupId;
            this.extra = extra;
            this.listener = listener;
        }

        /**
         * Raw group id as the caller passed it, which may be null; the native call receives the
         * null-normalized copy instead.
         */
        String groupId;
        Object extra;
        ECManager.OnBaseListener listener;

    }

    /**
     * Removes and returns the registration for a serial number, waiting if it is not there yet.
     * The native reply that carries the serial number is parsed only after the native call
     * returns, so a result can arrive before putServiceCallback has stored its entry.
     */
    private ServiceCallback getServiceCallback(int serialNum) {
        ServiceCallback serviceCb = null;
        // The loop runs while retry is 0 through 10, so it makes at most 11 attempts of 300 ms
        // each, about 3.3 seconds before giving up, and it blocks the calling thread the whole
        // time.
        int retry = 0;
        // 等待请求回调登记完成，最多重试11次
        while (retry <= 10 && !(serviceCallbacks != null
                && serviceCallbacks.containsKey(serialNum))) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            retry++;
            Logger.d("ECSDK.NativeGroupServiceImpl", "[getServiceCallback] retry: " + retry);
        }
        // Removal makes each registration single-use: a second result for the same serial number
        // finds nothing. Requests made without a listener are never registered, so their results
        // sit through the full wait and come back null.
        serviceCb = serviceCallbacks.remove(serialNum);
        if (serviceCb != null) {
            Logger.e("ECSDK.NativeGroupServiceImpl", "[getServiceCallback] serialNumber :" + serialNum + " , serviceCb.listener:" + serviceCb.listener+" , after size :"+serviceCallbacks.size());
        }else {
            Logger.error("ECSDK.NativeGroupServiceImpl", "[getServiceCallback] error:serialNumber :" + serialNum);
        }
        return serviceCb;
    }

    /**
     * A new handler is built per call, and every handler is given the same shared
     * callbackListener.
     */
    private GroupCallbackSender createCallback(GroupCallbackSender.CallbackListener listener) {
        return new CallbackHandler(this, handlerHelper, listener);
    }

    /**
     * One listener instance bound to this object and shared by every CallbackHandler created
     * through createCallback.
     */
    private GroupCallbackSender.CallbackListener callbackListener = new CallbackListenerImpl(this);

    /**
     * Registers the callback only when the native reply parsed as a success. A false return tells
     * the caller to report the failure itself, using the parser's code.
     */
    private boolean putServiceCallback(ResponseParser parser, final ServiceCallback srvCallback) {
        if (parser.isSuccess()) {
            // Keyed by the serial number from the native reply; an entry already stored under the
            // same number would be replaced.
            serviceCallbacks.put(parser.getSerialNumber(), srvCallback);
            Logger.e("ECSDK.NativeGroupServiceImpl", "[putServiceCallback] serialNumber :" + parser.getSerialNumber() + " , after size :"+serviceCallbacks.size());
            return true;
        }
        return false;
    }

    /**
     * Each result handler below follows the same rule: if the entry is missing, or its listener is
     * not the type that operation expects, the result is dropped without notifying anyone. Here
     * the group id comes from the registration, because the native result carries none.
     */
    static void onDeleteGroupResult(NativeGroupServiceImpl impl, int state, int serialNum) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnDeleteGroupListener) {
            String groupId = serviceCb.groupId;
            ECGroupManager.OnDeleteGroupListener listener = (ECGroupManager.OnDeleteGroupListener) serviceCb.listener;
            ECHandlerHelper.postRunnOnUI(new DeleteGroupCompleteRunnable(impl, listener, state, groupId));
        }
    }

    /**
     * Requires the registered extra to be the ECGroup passed to createGroup. The native content is
     * taken as the new group id and written onto that same object before the listener receives it.
     */
    static void onCreateGroupResult(NativeGroupServiceImpl impl, int state, int serialNum, String content) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null && serviceCb.extra instanceof ECGroup
                && serviceCb.listener instanceof ECGroupManager.OnCreateGroupListener) {
            ECGroup group = (ECGroup) serviceCb.extra;
            ECGroupManager.OnCreateGroupListener listener = (ECGroupManager.OnCreateGroupListener) serviceCb.listener;
            // The caller's ECGroup instance is changed in place, so code still holding it also
            // sees the new id.
            group.setGroupId(content);
            ECHandlerHelper.postRunnOnUI(new CreateGroupCompleteRunnable(impl, listener, state, group));
        }
    }

    static void onQuitGroupResult(NativeGroupServiceImpl impl, int state, int serialNum) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnQuitGroupListener) {
            String groupId = serviceCb.groupId;
            ECGroupManager.OnQuitGroupListener listener = (ECGroupManager.OnQuitGroupListener) serviceCb.listener;
            ECHandlerHelper.postRunnOnUI(new QuitGroupCompleteRunnable(impl, listener, state, groupId));
        }
    }

    /**
     * Two delivery paths: a GroupCallbackSender registration (from CallbackHandler.request)
     * receives the raw state and content, and a plain listener receives the groups parsed from the
     * content on the UI thread.
     */
    static void onQueryOwnGroupsResult(NativeGroupServiceImpl impl, int state, int serialNum, String content) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null) {
            // A sender that is not a CallbackHandler matches this branch and is not notified, and
            // the else-if below is skipped.
            if (serviceCb.listener instanceof GroupCallbackSender) {
                if (serviceCb.listener instanceof CallbackHandler) {
                    ((GroupCallbackSender) serviceCb.listener).onResult(state, content);
                }
            } else if (serviceCb.listener instanceof ECGroupManager.OnQueryOwnGroupsListener) {
                // Parsing runs here, on the thread running this handler, so only the finished list
                // is handed to the UI thread.
                ECGroupManager.OnQueryOwnGroupsListener listener = (ECGroupManager.OnQueryOwnGroupsListener) serviceCb.listener;
                List<ECGroup> groups = GroupResultParser.parseGroups(content);
                ECHandlerHelper.postRunnOnUI(new QueryOwnGroupsCompleteRunnable(impl, listener, state, groups));
            }
        }
    }

    /**
     * Reports success or failure through the state value alone; the group id comes from the
     * registration.
     */
    static void onJoinGroupResult(NativeGroupServiceImpl impl, int state, int serialNum) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnJoinGroupListener) {
            String groupId = serviceCb.groupId;
            ECGroupManager.OnJoinGroupListener listener = (ECGroupManager.OnJoinGroupListener) serviceCb.listener;
            ECHandlerHelper.postRunnOnUI(new JoinGroupCompleteRunnable(impl, listener, state, groupId));
        }
    }

    /**
     * Parses the detail JSON; a JSONException turns into an error runnable carrying the same
     * state, so the listener is still called once.
     */
    static void onGetGroupDetailResult(NativeGroupServiceImpl impl, int state, int serialNum, String content) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnGetGroupDetailListener) {
            ECGroupManager.OnGetGroupDetailListener listener = (ECGroupManager.OnGetGroupDetailListener) serviceCb.listener;
            try {
                ECGroup group = GroupResultParser.parseGroup(content);
                // The parsed group's id is replaced by the registered id, which is the raw
                // argument given to getGroupDetail and may be null.
                group.setGroupId(serviceCb.groupId);
                ECHandlerHelper.postRunnOnUI(new GetGroupDetailCompleteRunnable(impl, listener, state, group));
            } catch (JSONException e) {
                e.printStackTrace();
                // Reached only on a parse failure; the native state is passed along as it came.
                ECHandlerHelper.postRunnOnUI(new GetGroupDetailErrorRunnable(impl, listener, state));
            }
        }
    }

    /**
     * Needs the member id as a String extra, which ackJoinGroupRequest registers; with any other
     * extra the result is dropped.
     */
    static void onAckJoinGroupRequestResult(NativeGroupServiceImpl impl, int state, int serialNum) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null && serviceCb.extra instanceof String
                && serviceCb.listener instanceof ECGroupManager.OnAckJoinGroupRequestListener) {
            String groupId = serviceCb.groupId;
            String member = (String) serviceCb.extra;
            ECGroupManager.OnAckJoinGroupRequestListener listener = (ECGroupManager.OnAckJoinGroupRequestListener) serviceCb.listener;
            ECHandlerHelper.postRunnOnUI(new AckJoinGroupRequestCompleteRunnable(impl, listener, state, groupId, member));
        }
    }

    /**
     * The registration carries no group id, so the whole result comes from the parsed content.
     */
    static void onSearchPublicGroupsResult(NativeGroupServiceImpl impl, int state, int serialNum, String content) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnSearchPublicGroupsListener) {
            List<ECGroup> groups = GroupResultParser.parseGroups(content);
            ECGroupManager.OnSearchPublicGroupsListener listener = (ECGroupManager.OnSearchPublicGroupsListener) serviceCb.listener;
            ECHandlerHelper.postRunnOnUI(new SearchPublicGroupsCompleteRunnable(impl, listener, state, groups));
        }
    }

    /**
     * The members array registered by inviteJoinGroup is returned to the listener as it was
     * stored.
     */
    static void onInviteJoinGroupResult(NativeGroupServiceImpl impl, int state, int serialNum) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnInviteJoinGroupListener) {
            ECGroupManager.OnInviteJoinGroupListener listener = (ECGroupManager.OnInviteJoinGroupListener) serviceCb.listener;
            String groupId = serviceCb.groupId;
            // Unchecked cast: the extra must be a String[] or null; any other type throws
            // ClassCastException on this thread.
            String[] members = (String[]) serviceCb.extra;
            ECHandlerHelper.postRunnOnUI(new InviteJoinGroupCompleteRunnable(impl, listener, state, groupId, members));
        }
    }

    /**
     * Like onQueryOwnGroupsResult this has a sender path and a listener path, but every
     * GroupCallbackSender is notified here, and it also receives the registered group id.
     */
    static void onQueryGroupMembersResult(NativeGroupServiceImpl impl, int state, int serialNum, String content) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null) {
            String groupId = serviceCb.groupId;
            // CallbackHandler registrations made by queryGroupMembers(groupId, listener) are meant
            // to take this path.
            if (serviceCb.listener instanceof GroupCallbackSender) {
                ((GroupCallbackSender) serviceCb.listener).onResult(state, groupId, content);
            } else if (serviceCb.listener instanceof ECGroupManager.OnQueryGroupMembersListener) {
                // The registered group id is passed into parsing so each parsed member can be tied
                // to that group.
                List<ECGroupMember> members = GroupResultParser.parseMembers(groupId, content);
                ECGroupManager.OnQueryGroupMembersListener listener = (ECGroupManager.OnQueryGroupMembersListener) serviceCb.listener;
                ECHandlerHelper.postRunnOnUI(new QueryGroupMembersCompleteRunnable(impl, listener, state, members));
            }
        }
    }

    /**
     * Only the group id from the registration is returned; the invite argument is not stored.
     */
    static void onAckInviteJoinGroupRequestResult(NativeGroupServiceImpl impl, int state, int serialNum) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnAckInviteJoinGroupRequestListener) {
            ECGroupManager.OnAckInviteJoinGroupRequestListener listener = (ECGroupManager.OnAckInviteJoinGroupRequestListener) serviceCb.listener;
            String groupId = serviceCb.groupId;
            ECHandlerHelper.postRunnOnUI(new AckInviteJoinGroupRequestCompleteRunnable(impl, listener, state, groupId));
        }
    }

    /**
     * Same parse-or-error pattern as group detail: a bad JSON body becomes an error runnable with
     * the native state.
     */
    static void onQueryMemberCardResult(NativeGroupServiceImpl impl, int state, int serialNum, String content) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnQueryMemberCardListener) {
            ECGroupManager.OnQueryMemberCardListener listener = (ECGroupManager.OnQueryMemberCardListener) serviceCb.listener;
            try {
                ECGroupMember member = GroupResultParser.parseMember(content);
                ECHandlerHelper.postRunnOnUI(new QueryMemberCardCompleteRunnable(impl, listener, state, member));
            } catch (JSONException e) {
                e.printStackTrace();
                // The error path gives the listener no member data, unlike the early failure in
                // queryMemberCard, which builds a stub member.
                ECHandlerHelper.postRunnOnUI(new QueryMemberCardErrorRunnable(impl, listener, state));
            }
        }
    }

    /**
     * Requires the ECGroup registered by modifyGroup; the listener receives that same object, not
     * data from the native result.
     */
    static void onModifyGroupResult(NativeGroupServiceImpl impl, int state, int serialNum) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null && serviceCb.extra instanceof ECGroup
                && serviceCb.listener instanceof ECGroupManager.OnModifyGroupListener) {
            ECGroup group = (ECGroup) serviceCb.extra;
            ECGroupManager.OnModifyGroupListener listener = (ECGroupManager.OnModifyGroupListener) serviceCb.listener;
            ECHandlerHelper.postRunnOnUI(new ModifyGroupCompleteRunnable(impl, listener, state, group));
        }
    }

    /**
     * The content is parsed into a list before it is posted, in the same way as the search
     * results.
     */
    static void onGetAllPublicGroupsResult(NativeGroupServiceImpl impl, int state, int serialNum, String content) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnGetAllPublicGroupsListener) {
            ECGroupManager.OnGetAllPublicGroupsListener listener = (ECGroupManager.OnGetAllPublicGroupsListener) serviceCb.listener;
            List<ECGroup> groups = GroupResultParser.parseGroups(content);
            ECHandlerHelper.postRunnOnUI(new GetAllPublicGroupsCompleteRunnable(impl, listener, state, groups));
        }
    }

    /**
     * The extra is the member string exactly as given to deleteGroupMembers, before null
     * normalization.
     */
    static void onDeleteGroupMembersResult(NativeGroupServiceImpl impl, int state, int serialNum) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnDeleteGroupMembersListener) {
            ECGroupManager.OnDeleteGroupMembersListener listener = (ECGroupManager.OnDeleteGroupMembersListener) serviceCb.listener;
            String groupId = serviceCb.groupId;
            // Unchecked cast: the extra must be a String or null.
            String members = (String) serviceCb.extra;
            ECHandlerHelper.postRunnOnUI(new DeleteGroupMembersCompleteRunnable(impl, listener, state, groupId, members));
        }
    }

    /**
     * Returns the ECGroupMember object that was registered, so the listener sees the values that
     * were submitted.
     */
    static void onModifyMemberCardResult(NativeGroupServiceImpl impl, int state, int serialNum) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnModifyMemberCardListener) {
            ECGroupManager.OnModifyMemberCardListener listener = (ECGroupManager.OnModifyMemberCardListener) serviceCb.listener;
            ECGroupMember member = (ECGroupMember) serviceCb.extra;
            ECHandlerHelper.postRunnOnUI(new ModifyMemberCardCompleteRunnable(impl, listener, state, member));
        }
    }

    /**
     * Only the group id is carried back; the rule that was set is not stored.
     */
    static void onSetGroupMessageOptionResult(NativeGroupServiceImpl impl, int state, int serialNum) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnSetGroupMessageOptionListener) {
            ECGroupManager.OnSetGroupMessageOptionListener listener = (ECGroupManager.OnSetGroupMessageOptionListener) serviceCb.listener;
            String groupId = serviceCb.groupId;
            ECHandlerHelper.postRunnOnUI(new SetGroupMessageOptionCompleteRunnable(impl, listener, state, groupId));
        }
    }

    /**
     * Needs the member account as a String extra, which forbidMemberSpeakStatus registers.
     */
    static void onForbidMemberSpeakStatusResult(NativeGroupServiceImpl impl, int state, int serialNum) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNum);
        if (serviceCb != null && serviceCb.extra instanceof String
                && serviceCb.listener instanceof ECGroupManager.OnForbidMemberSpeakStatusListener) {
            String groupId = serviceCb.groupId;
            String member = (String) serviceCb.extra;
            ECGroupManager.OnForbidMemberSpeakStatusListener listener = (ECGroupManager.OnForbidMemberSpeakStatusListener) serviceCb.listener;
            ECHandlerHelper.postRunnOnUI(new ForbidMemberSpeakStatusCompleteRunnable(impl, listener, state, groupId, member));
        }
    }

    /**
     * 设置群消息提示类型
     */
    public final void setGroupMessageOption(final ECGroupOption option, final ECGroupManager.OnSetGroupMessageOptionListener listener) {
        // A null option returns without calling the listener, so the caller gets no completion at
        // all.
        if (option == null) {
            return;
        }

        String groupId = StringUtil.nullAsEmpty(option.getGroupId());
        // The rule goes to the native layer as its enum ordinal, so changing the enum's order
        // changes the value sent.
        String result = IGroupNative.setGroupMessageRule(groupId, option.getRule().ordinal());
        if (listener != null) {
            ResponseParser parser = ResponseParser.parse(result);
            // The group id stored is the normalized one, so a null option group id comes back as
            // the normalized value.
            if (!putServiceCallback(parser, new ServiceCallback(groupId, listener))) {
                listener.onSetGroupMessageOptionComplete(StringUtil.buildError(parser.getCode()), groupId);
            }
        }
        Logger.d("ECSDK.NativeGroupServiceImpl", "[setGroupMessageOption] groupId: " + groupId + " , result :" + result);
    }

    /**
     * 解散群
     */
    public final void deleteGroup(final String groupId, final ECGroupManager.OnDeleteGroupListener listener) {
        // The native call always runs; the listener only controls whether the result is tracked
        // and reported.
        String result = IGroupNative.dismissGroup(StringUtil.nullAsEmpty(groupId));
        if (listener != null) {
            ResponseParser parser = ResponseParser.parse(result);
            if (!putServiceCallback(parser, new ServiceCallback(groupId, listener))) {
                listener.onDeleteGroupComplete(StringUtil.buildError(parser.getCode()), groupId);
            }
        }
        Logger.d("ECSDK.NativeGroupServiceImpl", "[deleteGroup] groupId: " + groupId + " , result :" + result);
    }

    /**
     * 拉取群信息
     */
    public final void getGroupDetail(final String groupId, final ECGroupManager.OnGetGroupDetailListener listener) {
        String grpId = StringUtil.nullAsEmpty(groupId);
        String result = IGroupNative.queryGroupDetail(grpId);
        if (listener != null) {
            ResponseParser parser = ResponseParser.parse(result);
            // Raw groupId is stored, so onGetGroupDetailResult writes exactly this value onto the
            // parsed group.
            if (!putServiceCallback(parser, new ServiceCallback(groupId, listener))) {
                listener.onGetGroupDetailComplete(StringUtil.buildError(parser.getCode()), null);
            }
        }
        Logger.d("ECSDK.NativeGroupServiceImpl", "[getGroupDetail] groupId: " + groupId + ", result :" + result);
    }

    /**
     * 邀请加入群
     *
     * @param groupId     群组Id
     * @param declare     附加信息
     * @param members     邀请加入的群成员
     * @param confirm     是否需要接收者确认
     * @param listener 回调方法
     */
    public final void inviteJoinGroup(final String groupId, String declare,
              String[] members, final int confirm, final ECGroupManager.OnInviteJoinGroupListener listener) {
        // The joined string is used only for logging; the native call takes the array itself.
        String memberStr = StringUtil.join(members, ",");
        declare = StringUtil.nullAsEmpty(declare);
        String grpId = StringUtil.nullAsEmpty(groupId);
        String result = IGroupNative.inviteJoinGroup(grpId, declare, members, confirm);
        if (listener != null) {
            ResponseParser parser = ResponseParser.parse(result);
            // The raw array is stored as the extra so onInviteJoinGroupResult can return it to the
            // listener.
            if (!putServiceCallback(parser, new ServiceCallback(groupId, members, listener))) {
                listener.onInviteJoinGroupComplete(StringUtil.buildError(parser.getCode()), groupId, members);
            }
        }
        Logger.d("ECSDK.NativeGroupServiceImpl", "[inviteJoinGroup] groupId: " + groupId + " ,members: "
                + memberStr + " ,declared: " + declare
                + " ,confirm: " + confirm + " , result :" + result);
    }

    /**
     * 退出群
     */
    public final void quitGroup(final String groupId,
                                final ECGroupManager.OnQuitGroupListener listener) {
        // The pattern shared by the request methods: call native, parse the reply, register on
        // success, otherwise report the parsed code to the listener right away on this thread.
        String grpId = StringUtil.nullAsEmpty(groupId);
        String result = IGroupNative.quitGroup(grpId);
        if (listener != null) {
            ResponseParser parser = ResponseParser.parse(result);
            if (!putServiceCallback(parser, new ServiceCallback(groupId, listener))) {
                listener.onQuitGroupComplete(StringUtil.buildError(parser.getCode()), groupId);
            }
        }
        Logger.d("ECSDK.NativeGroupServiceImpl", "[quitGroup] groupId: " + groupId + " , result :" + result);
    }

    /**
     * 回复加群申请
     * <p/>
     * 此方法会回调{@link ECGroupManager.OnAckJoinGroupRequestListener}
     *
     * @param groupId  群组Id
     * @param member   需要操作的成员id
     * @param confirm  回复类型
     * @param listener 加群申请回复回调内容
     */
    public final void ackJoinGroupRequest(String groupId, String member, ECAckType confirm,
    	    ECGroupManager.OnAckJoinGroupRequestListener listener) {
            // The reply type goes to the native layer as its ordinal; a null confirm throws
            // NullPointerException before anything is sent.
            String result = IGroupNative.replyRequestJoinGroup(StringUtil.nullAsEmpty(groupId), StringUtil.nullAsEmpty(member), confirm.ordinal());
    	    if (listener != null) {
    		    ResponseParser parser = ResponseParser.parse(result);
                    if (!putServiceCallback(parser, new ServiceCallback(groupId, member, listener))) {
                        listener.onAckJoinGroupRequestComplete(StringUtil.buildError(parser.getCode()), groupId, member);
                    }
    	    }
            Logger.d("ECSDK.NativeGroupServiceImpl", "[ackJoinGroupRequest] groupId: " + groupId + " ,member: " + member + " , result :" + result);
    }

    /**
     * 回复邀请加群申请
     * <p/>
     * 此方法会回调{@link ECGroupManager.OnAckInviteJoinGroupRequestListener}
     *
     * @param groupId  群组Id
     * @param confirm  回复类型
     * @param listener 邀请加群申请回复回调内容
     */
    public final void ackInviteJoinGroupRequest(String groupId, final ECAckType confirm,
                                                String invite, final ECGroupManager.OnAckInviteJoinGroupRequestListener listener) {
        // Only the group id is normalized; invite is passed to the native call unchanged.
        String result = IGroupNative.replyInviteJoinGroup(StringUtil.nullAsEmpty(groupId) ,invite, confirm.ordinal());
        if (listener != null) {
            ResponseParser parser = ResponseParser.parse(result);
            if (!putServiceCallback(parser, new ServiceCallback(groupId, listener))) {
                listener.onAckInviteJoinGroupRequestComplete(StringUtil.buildError(parser.getCode()), groupId);
            }
        }
        Logger.d("ECSDK.NativeGroupServiceImpl", "[ackJoinGroupRequest] groupId: " + groupId + " , result :" + result);
    }

    /**
     * 修改群内某个成员的禁言状态
     *
     * @param groupId  群组Id
     * @param voipAcc  成员voip帐号
     * @param status   禁言状态
     * @param listener 禁言回调
     */
    public final void forbidMemberSpeakStatus(String groupId, String voipAcc, final ESpeakStatus status
            , final ECGroupManager.OnForbidMemberSpeakStatusListener listener) {
        // Sends the status's operation value, not its ordinal; a null status throws here.
        String result = IGroupNative.forbidMemberSpeak(StringUtil.nullAsEmpty(groupId), StringUtil.nullAsEmpty(voipAcc), status.getOperation());
        if (listener != null) {
            ResponseParser parser = ResponseParser.parse(result);
            if (!putServiceCallback(parser, new ServiceCallback(groupId, voipAcc, listener))) {
                listener.onForbidMemberSpeakStatusComplete(StringUtil.buildError(parser.getCode()), groupId, voipAcc);
            }
        }
        Logger.d("ECSDK.NativeGroupServiceImpl", "[forbidMemberSpeakStatus] groupId: " + groupId + " ,member: " + voipAcc + " ,SpeakStatus:" + status.getOperation() + " , result :" + result);
    }

    /**
     * 请求加入群
     *
     * @param groupId  群组Id
     * @param declare  申请内容
     * @param listener 请求加群回调内容
     */
    public final void joinGroup(final String groupId, String declare, final ECGroupManager.OnJoinGroupListener listener) {
        // The declare text is normalized only for the native call; the log line below prints the
        // raw value.
        String grpId = StringUtil.nullAsEmpty(groupId);
        String result = IGroupNative.joinGroup(grpId, StringUtil.nullAsEmpty(declare));
        if (listener != null) {
            ResponseParser parser = ResponseParser.parse(result);
            if (!putServiceCallback(parser, new ServiceCallback(groupId, listener))) {
                // The early failure passes null as the group id, while the later success path
                // passes the registered id.
                listener.onJoinGroupComplete(StringUtil.buildError(parser.getCode()), null);
            }
        }
        Logger.d("ECSDK.NativeGroupServiceImpl", "[joinGroup] groupId: " + groupId + " , declare :" + declare + " , result :" + result);
    }

    /**
     * 创建群组
     *
     * @param group    群组对象
     * @param listener 创建群组回调内容
     */
    public final void createGroup(final ECGroup group, final ECGroupManager.OnCreateGroupListener listener) {
        // Blank fields are normalized and several fields get defaults before the native call; a
        // null group throws NullPointerException here.
        String name = StringUtil.nullAsEmpty(group.getName());
        // A group type of 0 is treated as unset and sent as 1; for example, type 0 becomes 1 and
        // type 3 stays 3.
        int groupType = group.getGroupType() == 0 ? 1
                : group.getGroupType();
        String province = StringUtil.nullAsEmpty(group.getProvince());
        String city = StringUtil.nullAsEmpty(group.getCity());
        String declare = StringUtil.nullAsEmpty(group.getDeclare());
        // NONE scope becomes TEMP and NONE permission becomes AUTO_JOIN, and each goes to the
        // native layer as its ordinal.
        ECGroup.Scope scope = group.getScope() == ECGroup.Scope.NONE ? ECGroup.Scope.TEMP : group
                .getScope();
        ECGroup.Permission permission = group.getPermission() == ECGroup.Permission.NONE ? ECGroup.Permission.AUTO_JOIN
                : group.getPermission();
        // The dismiss flag is encoded as 2 when set and 1 otherwise.
        int type_ = group.isDismiss() ? 2 : 1;

        String result = IGroupNative.createGroup(name, groupType, province, city, scope.ordinal(),
                declare, permission.ordinal(), type_);

        if (listener != null) {
            ResponseParser parser = ResponseParser.parse(result);
            // The ECGroup itself is the extra, so onCreateGroupResult can set the new id on the
            // caller's object.
            if (!putServiceCallback(parser, new ServiceCallback(group, listener))) {
                listener.onCreateGroupComplete(StringUtil.buildError(parser.getCode()), null);
            }

        }
    }


    /**
     * 获取本人所有群组
     */
    public final void queryOwnGroups(final ECGroupManager.OnQueryOwnGroupsListener listener) {
        // Delegates to a new CallbackHandler with request code 26; the result returns through the
        // GroupCallbackSender branch of onQueryOwnGroupsResult.
        GroupCallbackSender callbackSender = createCallback(callbackListener);
        if (callbackSender != null) {
            // The listener is handed to the sender, which takes over how and when it is notified.
            callbackSender.request(26, null, listener);
            return;
        }
        queryOwnGroups(null, 50, listener);
    }


    /**
     * 获取本人所有群组
     *
     * @param pager    分页索引标签
     * @param count    获取的数量个数
     * @param listener 查询群组回调内容
     */
    public final void queryOwnGroups(String pager, final int count, final ECGroupManager.OnQueryOwnGroupsListener listener) {
        // Pages by an opaque marker: an empty marker and a count, with 50 used by the no-argument
        // form.
        String pg = StringUtil.nullAsEmpty(pager);
        String result = IGroupNative.queryOwnGroup(pg, count);
        if (listener != null) {
            ResponseParser parser = ResponseParser.parse(result);
            // Resolves to the String constructor, so both groupId and extra are null.
            if (!putServiceCallback(parser, new ServiceCallback(null, listener))) {
                listener.onQueryOwnGroupsComplete(StringUtil.buildError(parser.getCode()), null);
            }
        }
        Logger.d("ECSDK.NativeGroupServiceImpl", "[queryOwnGroups] start time :"+StringUtil.currentTime());
    }

    /**
     * 获取群成员列表
     *
     * @param groupId  群组Id
     * @param listener 查询群组成员回调参数
     */
    public final void queryGroupMembers(String groupId, final ECGroupManager.OnQueryGroupMembersListener listener) {
        // Like the no-argument queryOwnGroups, but with request code 27 and the group id attached
        // so the result handler can pass it back.
        GroupCallbackSender callbackSender = createCallback(callbackListener);
        if (callbackSender != null) {
            callbackSender.request(27, groupId, listener);
            return;
        }
        queryGroupMembers(groupId, null, 50, listener);
    }

    /**
     * 获取群成员列表
     *
     * @param groupId  群组Id
     * @param voipId   分页索引标签
     * @param listener 查询群组成员回调参数
     */
    public final void queryGroupMembers(String groupId, String voipId, final int pages, final ECGroupManager.OnQueryGroupMembersListener listener) {
        // voipId acts as the paging marker and pages as the amount requested per call.
        voipId = StringUtil.nullAsEmpty(voipId);
        String result = IGroupNative.queryGroupMember(StringUtil.nullAsEmpty(groupId), voipId, pages);
        if (listener != null) {
            ResponseParser parser = ResponseParser.parse(result);
            if (!putServiceCallback(parser, new ServiceCallback(groupId, listener))) {
                listener.onQueryGroupMembersComplete(StringUtil.buildError(parser.getCode()), null);
            }
        }
        Logger.d("ECSDK.NativeGroupServiceImpl", "[queryGroupMembers] groupId: " + groupId + " , result :" + result);
    }

    /**
     * 删除群成员操作
     *
     * @param groupId  群组Id
     * @param member   待删除的群成员
     * @param listener 群成员删除回调参数
     */
    public final void deleteGroupMembers(final String groupId, String member,
                                         final ECGroupManager.OnDeleteGroupMembersListener listener) {
        // The normalized string goes to the native layer, but the raw member is registered and
        // reported back.
        String members = StringUtil.nullAsEmpty(member);
        String result = IGroupNative.deleteGroupMember(StringUtil.nullAsEmpty(groupId), members);
        if (listener != null) {
            ResponseParser parser = ResponseParser.parse(result);
            if (!putServiceCallback(parser, new ServiceCallback(groupId, member, listener))) {
                listener.onDeleteGroupMembersComplete(StringUtil.buildError(parser.getCode()), groupId, member);
            }
        }
        Logger.d("ECSDK.NativeGroupServiceImpl", "[deleteGroupMembers] groupId: " + groupId
                + " ,members: " + members + " , result :" + result);
    }

    /**
     * 搜索公开群列表
     *
     * @param match    公开群匹配条件
     * @param listener 搜索公开群回调参数
     */
    public final void searchPublicGroups(ECGroupMatch match, final ECGroupManager.OnSearchPublicGroupsListener listener) {
        String keywords = StringUtil.nullAsEmpty(match.getKeywords());
        // Search type is encoded as 1 for GROUPID and 2 for any other type; a null match throws on
        // the line above.
        String result = IGroupNative.searchPubliGroups(match.getSearchType() == ECGroupMatch.SearchType.GROUPID ? 1 : 2, keywords);
        if (listener != null) {
            ResponseParser parser = ResponseParser.parse(result);
            if (!putServiceCallback(parser, new ServiceCallback(null, listener))) {
                listener.onSearchPublicGroupsComplete(StringUtil.buildError(parser.getCode()), null);
            }
        }
        Logger.d("ECSDK.NativeGroupServiceImpl", "[searchPublicGroups] match keyword: " + match.getKeywords()+" ,searchType:"+match.getSearchType().name()
                + " , result :"+result);
    }

    /**
     * 获取群成员的名片
     *
     * @param voipAcc  群成员的用户帐号
     * @param groupId  群组Id
     * @param listener 获取群成员的名片回调内容
     */
    public final void queryMemberCard(String voipAcc, final String groupId,
                                      final ECGroupManager.OnQueryMemberCardListener listener) {
        // Both ids are normalized, and the normalized member is stored as the extra.
        String grpId = StringUtil.nullAsEmpty(groupId);
        String member = StringUtil.nullAsEmpty(voipAcc);
        String result = IGroupNative.queryGroupMemberCard(grpId, member);
        if (listener != null) {
            ResponseParser parser = ResponseParser.parse(result);
            if (!putServiceCallback(parser, new ServiceCallback(groupId, member, listener))) {
                // On early failure the listener still gets a member object that carries the
                // requested group and account, so it can tell which card failed.
                ECGroupMember groupMember = new ECGroupMember();
                groupMember.setBelong(groupId);
                groupMember.setVoipAccount(member);
                listener.onQueryMemberCardComplete(StringUtil.buildError(parser.getCode()), groupMember);
            }
        }
        Logger.d("ECSDK.NativeGroupServiceImpl", "[queryMemberCard] groupId: " + grpId + " ,member: " + member + " , result :" + result);
    }

    /**
     * 修改/设置我的群名片
     *
     * @param memberCard 群成员名片内容
     * @param listener   修改群成员名片回调内容
     */
    public final void modifyMemberCard(ECGroupMember memberCard,
                                       final ECGroupManager.OnModifyMemberCardListener listener) {
        // Group and account are required; card fields that are null are sent as normalized values
        // further down.
        if (memberCard == null || StringUtil.isNullOrEmpty(memberCard.getBelong()) || StringUtil.isNullOrEmpty(memberCard.getVoipAccount())) {
            if (listener != null) {
                // The validation error is posted to the UI thread after 500 ms instead of being
                // delivered inline, so even this failure arrives asynchronously.
                ECHandlerHelper.postDelayedRunnOnUI(new ModifyMemberCardErrorRunnable(this, listener, memberCard), 500);
                Logger.d("ECSDK.NativeGroupServiceImpl", "[modifyMemberCard] error : params");
            }
            return;
        }
        // Registered under the normalized group id with the card object as extra, which
        // onModifyMemberCardResult returns.
        String groupId = StringUtil.nullAsEmpty(memberCard.getBelong());
        String result = IGroupNative.modifyMemberCard(groupId, StringUtil.nullAsEmpty(memberCard.getVoipAccount()), StringUtil.nullAsEmpty(memberCard.getDisplayName()),
                StringUtil.nullAsEmpty(memberCard.getTel()), StringUtil.nullAsEmpty(memberCard.getEmail()), StringUtil.nullAsEmpty(memberCard.getRemark()));
        if (listener != null) {
            ResponseParser parser = ResponseParser.parse(result);
            if (!putServiceCallback(parser, new ServiceCallback(groupId, memberCard, listener))) {
                listener.onModifyMemberCardComplete(StringUtil.buildError(parser.getCode()), memberCard);
            }
        }
        Logger.d("ECSDK.NativeGroupServiceImpl", "[modifyMemberCard] groupId: " + groupId + " , result :" + result);
    }

    /**
     * 群组属性修改
     *
     * @param group    需要修改的群属性
     * @param listener 属性内容修改回调
     */
    public final void modifyGroup(final ECGroup group, final ECGroupManager.OnModifyGroupListener listener) {
        // Unlike createGroup no defaults are applied: the group type, scope and permission are
        // sent as stored.
        String grpId = StringUtil.nullAsEmpty(group.getGroupId());
        String groupName = StringUtil.nullAsEmpty(group.getName());
        String proviceName = StringUtil.nullAsEmpty(group.getProvince());
        String cityName = StringUtil.nullAsEmpty(group.getCity());
        String declare = StringUtil.nullAsEmpty(group.getDeclare());
        int groupType = group.getGroupType();
        // A null scope or permission throws NullPointerException when its ordinal is read in the
        // native call below.
        ECGroup.Scope scope = group.getScope();

        String result = IGroupNative.modifyGroup(grpId, groupName, groupType, proviceName,
                cityName, scope.ordinal(), declare, group.getPermission().ordinal());

        if (listener != null) {
            ResponseParser parser = ResponseParser.parse(result);
            if (!putServiceCallback(parser, new ServiceCallback(group, listener))) {
                listener.onModifyGroupComplete(StringUtil.buildError(parser.getCode()), group);
            }
        }
        Logger.d("ECSDK.NativeGroupServiceImpl", "[modifyGroup] info: " + group.toString() + " , result :" + result);
    }


    /**
     * 群组服务原生回调接口，回调内容在工作线程中按事件分发处理
     *
     * @param type      事件类型
     * @param content   回调内容
     * @param status    状态码
     * @param serialNum 请求流水号
     */
    public void onGroupServiceCallback(final int type, final String content, final int status, final int serialNum) {
        // Called with the native event type, status and the serial number that matches an earlier
        // registration.
        Logger.d("ECSDK.NativeGroupServiceImpl", "[onGroupServiceCallback] event:" + type + " ,state:" + status
                + " ,serialNumber:" + serialNum + " , message:" + content);
        // Handing off to the worker thread keeps the retry sleeps in getServiceCallback and the
        // JSON parsing off the native callback thread.
        handlerHelper.postRunnOnThead(new ServiceCallbackRunnable(this, type, status, serialNum, content));
    }
}
