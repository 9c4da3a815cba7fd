/*
 * Stands in for the IM SDK core's reader of group answers (com.yuntongxun.ecsdk.core.GroupResultParser):
 * the JSON that core.jni.IGroupNative sends.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds ECGroup and ECGroupMember objects from JSON; groupId and voipAccount are required, and
 * other keys fall back to defaults. The list parsers catch JSONException and keep the entries read
 * before it, so an empty or partial list can come back, while the single parsers throw. Scope and
 * permission are enum ordinals indexed into values().
 */
public final class GroupResultParser {

    private GroupResultParser() {
    }

    public static ECGroup parseGroup(String content) throws JSONException {
        return toGroup(new JSONObject(content));
    }

    /**
     * {"groups": [...]}; content that cannot be read gives an empty list.
     */
    public static List<ECGroup> parseGroups(String content) {
        List<ECGroup> groups = new ArrayList<ECGroup>();
        try {
            JSONArray array = new JSONObject(content).getJSONArray("groups");
            for (int i = 0; i < array.length(); i++) {
                groups.add(toGroup(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groups;
    }

    public static ECGroupMember parseMember(String content) throws JSONException {
        return toMember(new JSONObject(content));
    }

    /**
     * {"members": [...]}, each member set to belong to groupId; content that cannot be read gives an
     * empty list.
     */
    public static List<ECGroupMember> parseMembers(String groupId, String content) {
        List<ECGroupMember> members = new ArrayList<ECGroupMember>();
        try {
            JSONArray array = new JSONObject(content).getJSONArray("members");
            for (int i = 0; i < array.length(); i++) {
                ECGroupMember member = toMember(array.getJSONObject(i));
                member.setBelong(groupId);
                members.add(member);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return members;
    }

    private static ECGroup toGroup(JSONObject object) throws JSONException {
        ECGroup group = new ECGroup();
        group.setGroupId(object.getString("groupId"));
        group.setName(object.optString("name"));
        group.setOwner(object.optString("owner"));
        group.setGroupType(object.optInt("type"));
        group.setProvince(object.optString("province"));
        group.setCity(object.optString("city"));
        group.setDeclare(object.optString("declare"));
        group.setScope(ECGroup.Scope.values()[object.optInt("scope")]);
        group.setPermission(ECGroup.Permission.values()[object.optInt("permission")]);
        group.setIsDismiss(object.optBoolean("isDismiss"));
        group.setCount(object.optInt("count"));
        group.setDateCreated(object.optLong("dateCreated"));
        return group;
    }

    private static ECGroupMember toMember(JSONObject object) throws JSONException {
        ECGroupMember member = new ECGroupMember();
        member.setBelong(object.optString("groupId"));
        member.setVoipAccount(object.getString("voipAccount"));
        member.setDisplayName(object.optString("displayName"));
        member.setTel(object.optString("tel"));
        member.setEmail(object.optString("mail"));
        member.setRemark(object.optString("remark"));
        member.setRole(object.optInt("role"));
        member.setBan(object.optBoolean("ban"));
        return member;
    }
}
