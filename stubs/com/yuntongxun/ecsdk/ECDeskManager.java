/*
 * Stands in for the IM SDK's customer-service desk manager (com.yuntongxun.ecsdk.ECDeskManager),
 * run by the first-commit core.NativeMCMMessageServiceImpl.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.core.ECSession;
import com.yuntongxun.ecsdk.core.NativeMCMMessageServiceImpl;

public class ECDeskManager implements ECManager {

    private final NativeMCMMessageServiceImpl service;

    ECDeskManager(NativeMCMMessageServiceImpl service) {
        this.service = service;
    }

    public void startConsultation(String agent, OnStartConsultationListener listener) {
        service.startConsultation(agent, listener);
    }

    public void finishConsultation(String agent, OnFinishConsultationListener listener) {
        service.finishConsultation(agent, listener);
    }

    public String sendtoDeskMessage(ECMessage message, OnSendDeskMessageListener listener) {
        return service.sendDeskMessage(message, listener);
    }

    public interface OnStartConsultationListener extends OnBaseListener {
        void onStartConsultation(int errorCode, ECSession session);
    }

    public interface OnFinishConsultationListener extends OnBaseListener {
        void onFinishConsultation(int errorCode, ECSession session);
    }

    public interface OnSendDeskMessageListener extends OnBaseListener {
        void onSendMessageComplete(int errorCode, ECMessage message);
    }
}
