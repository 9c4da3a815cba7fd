/*
 * Stands in for the IM SDK's group message option (com.yuntongxun.ecsdk.im.ECGroupOption).
 */
package com.yuntongxun.ecsdk.im;

public class ECGroupOption {

    /**
     * Whether the group's messages are announced; the ordinal travels to the native layer.
     */
    public enum Rule {
        NORMAL, SILENCE
    }

    private String groupId;
    private Rule rule = Rule.NORMAL;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Rule getRule() {
        return rule;
    }
}
