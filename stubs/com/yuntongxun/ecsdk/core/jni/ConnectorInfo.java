/*
 * Stands in for the IM SDK's native connection info (com.yuntongxun.ecsdk.core.jni.ConnectorInfo),
 * filled by NativeCallBackHandler from the connect event's JSON.
 */
package com.yuntongxun.ecsdk.core.jni;

public class ConnectorInfo {

    /**
     * Read from the event as an ordinal.
     */
    public enum UpdateMode {
        NONE, OPTIONAL, FORCE
    }

    public String connectorId;
    /** The latest message version held for the account. */
    public int version;
    /** The last message version the account has already received. */
    public int historyVer;
    public int collect;
    public int authState;
    public String kickoffText;
    /** The version of the account's profile. */
    public int pversion;
    public String softVersion;
    public UpdateMode updateMode = UpdateMode.NONE;
}
