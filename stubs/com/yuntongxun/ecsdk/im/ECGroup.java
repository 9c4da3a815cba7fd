/*
 * Stands in for the IM SDK's group (com.yuntongxun.ecsdk.im.ECGroup). Scope and Permission travel
 * to the native layer as ordinals.
 */
package com.yuntongxun.ecsdk.im;

public class ECGroup {

    public enum Scope {
        NONE, TEMP, NORMAL, NORMAL_SENIOR
    }

    public enum Permission {
        NONE, AUTO_JOIN, NEED_AUTH, PRIVATE
    }

    private String groupId;
    private String name;
    private String owner;
    private int groupType;
    private String province;
    private String city;
    private String declare;
    private Scope scope = Scope.NONE;
    private Permission permission = Permission.NONE;
    private boolean dismiss;
    private int count;
    private long dateCreated;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDeclare() {
        return declare;
    }

    public void setDeclare(String declare) {
        this.declare = declare;
    }

    public Scope getScope() {
        return scope;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    /**
     * Whether the owner may dismiss the group.
     */
    public boolean isDismiss() {
        return dismiss;
    }

    public void setIsDismiss(boolean dismiss) {
        this.dismiss = dismiss;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    @Override
    public String toString() {
        return "ECGroup[" + groupId + ", " + name + ", owner " + owner + ", " + scope + ", " + permission + "]";
    }
}
