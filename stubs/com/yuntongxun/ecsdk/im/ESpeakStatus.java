/*
 * Stands in for the IM SDK's member speak status (com.yuntongxun.ecsdk.im.ESpeakStatus).
 */
package com.yuntongxun.ecsdk.im;

public enum ESpeakStatus {
    ALLOW(1), FORBID(2);

    private final int operation;

    ESpeakStatus(int operation) {
        this.operation = operation;
    }

    /**
     * The code the native layer takes.
     */
    public int getOperation() {
        return operation;
    }
}
