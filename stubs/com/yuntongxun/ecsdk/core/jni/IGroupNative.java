/*
 * Stands in for the IM SDK's native group layer (com.yuntongxun.ecsdk.core.jni.IGroupNative),
 * written in Java: the groups live in memory here. Each request acts for the account logged in on
 * this process's device and returns {"code": 200, "serialNumber": n} at once; its answer follows
 * on the wire thread through NativeGroupServiceImpl.onGroupServiceCallback(event, content, state,
 * n), with the content as JSON: a group id, a group, {"groups": [...]}, a member or
 * {"members": [...]}. Without a login the request returns the error code and no serial number.
 */
package com.yuntongxun.ecsdk.core.jni;

import com.yuntongxun.ecsdk.core.NativeGroupServiceImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class IGroupNative {

    public static final int EVENT_CREATE = 1;
    public static final int EVENT_DISMISS = 2;
    public static final int EVENT_QUIT = 3;
    public static final int EVENT_JOIN = 4;
    public static final int EVENT_REPLY_JOIN = 5;
    public static final int EVENT_INVITE = 6;
    public static final int EVENT_REPLY_INVITE = 7;
    public static final int EVENT_DELETE_MEMBERS = 8;
    public static final int EVENT_DETAIL = 9;
    public static final int EVENT_MODIFY = 10;
    public static final int EVENT_SEARCH = 11;
    public static final int EVENT_MEMBER_CARD = 13;
    public static final int EVENT_MODIFY_CARD = 14;
    public static final int EVENT_MESSAGE_RULE = 15;
    public static final int EVENT_FORBID_SPEAK = 16;
    public static final int EVENT_OWN_GROUPS = 26;
    public static final int EVENT_MEMBERS = 27;

    static final String GROUP_PREFIX = "g";

    /** Group permission ordinals, as ECGroup.Permission sends them. */
    private static final int NEED_AUTH = 2;
    private static final int PRIVATE = 3;
    /** ECAckType.AGREE and ESpeakStatus.FORBID as they arrive. */
    private static final int AGREE = 1;
    private static final int FORBID = 2;

    private static final class Member {
        String account;
        String displayName = "";
        String tel = "";
        String email = "";
        String remark = "";
        int rule;
        boolean ban;
    }

    private static final class Group {
        String groupId;
        String name;
        String owner;
        int type;
        String province;
        String city;
        int scope;
        String declare;
        int permission;
        boolean dismiss;
        long dateCreated;
        final Map<String, Member> members = new LinkedHashMap<String, Member>();
        final Set<String> joinRequests = new HashSet<String>();
        final Set<String> invites = new HashSet<String>();
    }

    private static final Map<String, Group> GROUPS = new LinkedHashMap<String, Group>();
    private static int lastGroupNumber = 80000;

    private IGroupNative() {
    }

    public static synchronized String createGroup(String name, int groupType, String province, String city,
            int scope, String declare, int permission, int type) {
        String account = NativeInterface.getAccount();
        if (account == null) {
            return notLoggedIn();
        }
        Group group = new Group();
        group.groupId = GROUP_PREFIX + (++lastGroupNumber);
        group.owner = account;
        group.dateCreated = System.currentTimeMillis();
        update(group, name, groupType, province, city, scope, declare, permission);
        group.dismiss = type == 2;
        addMember(group, account);
        GROUPS.put(group.groupId, group);
        return answer(EVENT_CREATE, InProcessServer.OK, group.groupId);
    }

    public static synchronized String modifyGroup(String groupId, String name, int groupType, String province,
            String city, int scope, String declare, int permission) {
        String account = NativeInterface.getAccount();
        if (account == null) {
            return notLoggedIn();
        }
        Group group = GROUPS.get(groupId);
        int code = ownerCheck(group, account);
        if (code == InProcessServer.OK) {
            update(group, name, groupType, province, city, scope, declare, permission);
        }
        return answer(EVENT_MODIFY, code, "");
    }

    public static synchronized String dismissGroup(String groupId) {
        String account = NativeInterface.getAccount();
        if (account == null) {
            return notLoggedIn();
        }
        int code = ownerCheck(GROUPS.get(groupId), account);
        if (code == InProcessServer.OK) {
            GROUPS.remove(groupId);
        }
        return answer(EVENT_DISMISS, code, "");
    }

    public static synchronized String queryGroupDetail(String groupId) {
        if (NativeInterface.getAccount() == null) {
            return notLoggedIn();
        }
        Group group = GROUPS.get(groupId);
        if (group == null) {
            return answer(EVENT_DETAIL, InProcessServer.NO_SUCH_GROUP, "");
        }
        return answer(EVENT_DETAIL, InProcessServer.OK, toJson(group).toString());
    }

    /**
     * An open group takes the account at once; one that needs the owner's consent keeps the request
     * until replyRequestJoinGroup; a private one refuses.
     */
    public static synchronized String joinGroup(String groupId, String declare) {
        String account = NativeInterface.getAccount();
        if (account == null) {
            return notLoggedIn();
        }
        Group group = GROUPS.get(groupId);
        int code = InProcessServer.OK;
        if (group == null) {
            code = InProcessServer.NO_SUCH_GROUP;
        } else if (group.permission == PRIVATE) {
            code = InProcessServer.NOT_ALLOWED;
        } else if (group.permission == NEED_AUTH && !group.members.containsKey(account)) {
            group.joinRequests.add(account);
        } else if (!group.members.containsKey(account)) {
            addMember(group, account);
        }
        return answer(EVENT_JOIN, code, "");
    }

    public static synchronized String replyRequestJoinGroup(String groupId, String member, int confirm) {
        String account = NativeInterface.getAccount();
        if (account == null) {
            return notLoggedIn();
        }
        Group group = GROUPS.get(groupId);
        int code = ownerCheck(group, account);
        if (code == InProcessServer.OK) {
            if (!group.joinRequests.remove(member)) {
                code = InProcessServer.BAD_PARAMS;
            } else if (confirm == AGREE) {
                addMember(group, member);
            }
        }
        return answer(EVENT_REPLY_JOIN, code, "");
    }

    /**
     * A member invites accounts: with confirm 1 each invitee has to accept through
     * replyInviteJoinGroup, otherwise they join at once.
     */
    public static synchronized String inviteJoinGroup(String groupId, String declare, String[] members, int confirm) {
        String account = NativeInterface.getAccount();
        if (account == null) {
            return notLoggedIn();
        }
        Group group = GROUPS.get(groupId);
        int code = memberCheck(group, account);
        if (code == InProcessServer.OK && members != null) {
            for (String member : members) {
                if (group.members.containsKey(member)) {
                    continue;
                }
                if (confirm == 1) {
                    group.invites.add(member);
                } else {
                    addMember(group, member);
                }
            }
        }
        return answer(EVENT_INVITE, code, "");
    }

    public static synchronized String replyInviteJoinGroup(String groupId, String inviter, int confirm) {
        String account = NativeInterface.getAccount();
        if (account == null) {
            return notLoggedIn();
        }
        Group group = GROUPS.get(groupId);
        int code = InProcessServer.OK;
        if (group == null) {
            code = InProcessServer.NO_SUCH_GROUP;
        } else if (!group.invites.remove(account)) {
            code = InProcessServer.BAD_PARAMS;
        } else if (confirm == AGREE) {
            addMember(group, account);
        }
        return answer(EVENT_REPLY_INVITE, code, "");
    }

    /**
     * The owner cannot quit; it dismisses the group instead.
     */
    public static synchronized String quitGroup(String groupId) {
        String account = NativeInterface.getAccount();
        if (account == null) {
            return notLoggedIn();
        }
        Group group = GROUPS.get(groupId);
        int code = memberCheck(group, account);
        if (code == InProcessServer.OK) {
            if (account.equals(group.owner)) {
                code = InProcessServer.NOT_ALLOWED;
            } else {
                group.members.remove(account);
            }
        }
        return answer(EVENT_QUIT, code, "");
    }

    /**
     * @param members one account, or several separated by commas
     */
    public static synchronized String deleteGroupMember(String groupId, String members) {
        String account = NativeInterface.getAccount();
        if (account == null) {
            return notLoggedIn();
        }
        Group group = GROUPS.get(groupId);
        int code = ownerCheck(group, account);
        if (code == InProcessServer.OK) {
            for (String member : members.split(",")) {
                if (!member.trim().equals(group.owner)) {
                    group.members.remove(member.trim());
                }
            }
        }
        return answer(EVENT_DELETE_MEMBERS, code, "");
    }

    /**
     * @param type 1 to match the group id exactly, 2 to find the keywords in the name; private
     *             groups are never found
     */
    public static synchronized String searchPubliGroups(int type, String keywords) {
        if (NativeInterface.getAccount() == null) {
            return notLoggedIn();
        }
        List<Group> found = new ArrayList<Group>();
        for (Group group : GROUPS.values()) {
            boolean match = type == 1 ? group.groupId.equals(keywords) : group.name.contains(keywords);
            if (match && group.permission != PRIVATE) {
                found.add(group);
            }
        }
        return answer(EVENT_SEARCH, InProcessServer.OK, groupsJson(found));
    }

    /**
     * The account's groups in creation order, from the one after the pager id, at most count.
     */
    public static synchronized String queryOwnGroup(String pager, int count) {
        String account = NativeInterface.getAccount();
        if (account == null) {
            return notLoggedIn();
        }
        List<Group> own = new ArrayList<Group>();
        for (Group group : GROUPS.values()) {
            if (group.members.containsKey(account)) {
                own.add(group);
            }
        }
        return answer(EVENT_OWN_GROUPS, InProcessServer.OK, groupsJson(page(own, indexOfGroup(own, pager), count)));
    }

    /**
     * The group's members in joining order, from the one after the pager account, at most count.
     */
    public static synchronized String queryGroupMember(String groupId, String pager, int count) {
        if (NativeInterface.getAccount() == null) {
            return notLoggedIn();
        }
        Group group = GROUPS.get(groupId);
        if (group == null) {
            return answer(EVENT_MEMBERS, InProcessServer.NO_SUCH_GROUP, "");
        }
        List<Member> all = new ArrayList<Member>(group.members.values());
        int from = new ArrayList<String>(group.members.keySet()).indexOf(pager) + 1;
        JSONArray array = new JSONArray();
        for (Member member : page(all, from, count)) {
            array.put(toJson(group, member));
        }
        return answer(EVENT_MEMBERS, InProcessServer.OK, wrap("members", array));
    }

    public static synchronized String queryGroupMemberCard(String groupId, String member) {
        if (NativeInterface.getAccount() == null) {
            return notLoggedIn();
        }
        Group group = GROUPS.get(groupId);
        int code = memberCheck(group, member);
        return answer(EVENT_MEMBER_CARD, code,
                code == InProcessServer.OK ? toJson(group, group.members.get(member)).toString() : "");
    }

    /**
     * A member changes its own card; the owner may change anyone's.
     */
    public static synchronized String modifyMemberCard(String groupId, String member, String displayName,
            String tel, String email, String remark) {
        String account = NativeInterface.getAccount();
        if (account == null) {
            return notLoggedIn();
        }
        Group group = GROUPS.get(groupId);
        int code = memberCheck(group, member);
        if (code == InProcessServer.OK && !account.equals(member) && !account.equals(group.owner)) {
            code = InProcessServer.NOT_ALLOWED;
        }
        if (code == InProcessServer.OK) {
            Member card = group.members.get(member);
            card.displayName = displayName;
            card.tel = tel;
            card.email = email;
            card.remark = remark;
        }
        return answer(EVENT_MODIFY_CARD, code, "");
    }

    public static synchronized String setGroupMessageRule(String groupId, int rule) {
        String account = NativeInterface.getAccount();
        if (account == null) {
            return notLoggedIn();
        }
        Group group = GROUPS.get(groupId);
        int code = memberCheck(group, account);
        if (code == InProcessServer.OK) {
            group.members.get(account).rule = rule;
        }
        return answer(EVENT_MESSAGE_RULE, code, "");
    }

    public static synchronized String forbidMemberSpeak(String groupId, String member, int operation) {
        String account = NativeInterface.getAccount();
        if (account == null) {
            return notLoggedIn();
        }
        Group group = GROUPS.get(groupId);
        int code = ownerCheck(group, account);
        if (code == InProcessServer.OK) {
            code = memberCheck(group, member);
        }
        if (code == InProcessServer.OK) {
            group.members.get(member).ban = operation == FORBID;
        }
        return answer(EVENT_FORBID_SPEAK, code, "");
    }

    /**
     * The members of a group, or null when there is no such group; for delivering its messages.
     */
    static synchronized List<String> members(String groupId) {
        Group group = GROUPS.get(groupId);
        return group == null ? null : new ArrayList<String>(group.members.keySet());
    }

    static synchronized boolean isBanned(String groupId, String account) {
        Group group = GROUPS.get(groupId);
        Member member = group == null ? null : group.members.get(account);
        return member != null && member.ban;
    }

    private static String notLoggedIn() {
        return InProcessServer.result(InProcessServer.NOT_LOGGED_IN, 0);
    }

    /**
     * Posts the answer to the group service and returns the request's result.
     */
    private static String answer(final int event, final int state, final String content) {
        final NativeGroupServiceImpl service = NativeInterface.groupService();
        final int serial = InProcessServer.nextSerial();
        if (service != null) {
            InProcessServer.post(new Runnable() {
                @Override
                public void run() {
                    service.onGroupServiceCallback(event, content, state, serial);
                }
            });
        }
        return InProcessServer.result(InProcessServer.OK, serial);
    }

    private static int ownerCheck(Group group, String account) {
        if (group == null) {
            return InProcessServer.NO_SUCH_GROUP;
        }
        return account.equals(group.owner) ? InProcessServer.OK : InProcessServer.NOT_ALLOWED;
    }

    private static int memberCheck(Group group, String account) {
        if (group == null) {
            return InProcessServer.NO_SUCH_GROUP;
        }
        return group.members.containsKey(account) ? InProcessServer.OK : InProcessServer.NOT_ALLOWED;
    }

    private static void update(Group group, String name, int groupType, String province, String city, int scope,
            String declare, int permission) {
        group.name = name;
        group.type = groupType;
        group.province = province;
        group.city = city;
        group.scope = scope;
        group.declare = declare;
        group.permission = permission;
    }

    private static void addMember(Group group, String account) {
        Member member = new Member();
        member.account = account;
        group.members.put(account, member);
    }

    private static int indexOfGroup(List<Group> groups, String groupId) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).groupId.equals(groupId)) {
                return i + 1;
            }
        }
        return 0;
    }

    private static <T> List<T> page(List<T> all, int from, int count) {
        return all.subList(Math.min(from, all.size()), Math.min(from + Math.max(count, 0), all.size()));
    }

    private static String groupsJson(List<Group> groups) {
        JSONArray array = new JSONArray();
        for (Group group : groups) {
            array.put(toJson(group));
        }
        return wrap("groups", array);
    }

    private static String wrap(String key, JSONArray array) {
        JSONObject object = new JSONObject();
        try {
            object.put(key, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private static JSONObject toJson(Group group) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", group.groupId);
            object.put("name", group.name);
            object.put("owner", group.owner);
            object.put("type", group.type);
            object.put("province", group.province);
            object.put("city", group.city);
            object.put("scope", group.scope);
            object.put("declare", group.declare);
            object.put("permission", group.permission);
            object.put("isDismiss", group.dismiss);
            object.put("count", group.members.size());
            object.put("dateCreated", group.dateCreated);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private static JSONObject toJson(Group group, Member member) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", group.groupId);
            object.put("voipAccount", member.account);
            object.put("displayName", member.displayName);
            object.put("tel", member.tel);
            object.put("mail", member.email);
            object.put("remark", member.remark);
            object.put("role", member.account.equals(group.owner) ? 1 : 2);
            object.put("ban", member.ban);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
