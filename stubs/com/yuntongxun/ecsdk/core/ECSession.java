/*
 * Stands in for the IM SDK's desk session (com.yuntongxun.ecsdk.core.ECSession).
 */
package com.yuntongxun.ecsdk.core;

/**
 * Immutable desk session; agent is stored but never read.
 */
public class ECSession {

    public enum Status {
        CONSULTATION, FINISHED
    }

    private final String agent;
    private final String content;
    private final Status status;

    public ECSession(String agent, String content, Status status) {
        this.agent = agent;
        this.content = content;
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public Status getStatus() {
        return status;
    }
}
