/*
 * Sends user messages, and requests to start or finish a consultation, to a desk agent through the
 * native MCM interface, then matches each asynchronous result to its request. Each accepted send
 * yields a key that holds the message and listener in the pending map. onMCMMessageServiceCallback
 * posts each result to the helper's thread. There the entry is removed and the listener is
 * notified on the UI thread according to its type. A send that fails before it is accepted is
 * reported to the listener after a 500 ms UI delay instead of being queued.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;

import com.yuntongxun.ecsdk.ECDeskManager;
import com.yuntongxun.ecsdk.ECManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.core.jni.IMCMMessageNative;
import com.yuntongxun.ecsdk.core.message.MessageIdUtil;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.StringUtil;
import com.yuntongxun.ecsdk.util.Logger;

import java.util.HashMap;
import java.util.UUID;

/**
 * Desc: MCM 中心相关逻辑
 */
public class NativeMCMMessageServiceImpl {

    /**
     * Maps request keys to the message and listener awaiting a result. Text and consultation
     * requests are keyed by the native serial number; file-type messages are keyed by the id
     * returned from MessageIdUtil.sendFile. An entry is removed only when a callback with a
     * matching serial arrives.
     */
    HashMap<String, PendingRequests.PendingRequest> pendingRequests = new HashMap<String, PendingRequests.PendingRequest>();
    private Context context;
    private ECHandlerHelper handlerHelper;

    public NativeMCMMessageServiceImpl(Context context, ECHandlerHelper handlerHelper) {
        this.context = context;
        this.handlerHelper = handlerHelper;
    }

    /**
     * Content is normalized before it is sent and logged. Only a successful response yields its
     * serial number, as a decimal string: serial 42 becomes "42". Any failure returns null, which
     * callers treat as a local failure.
     */
    private static String sendMcmMessage(MCMEvent event, String receiver, String content) {
        final String bcontent = StringUtil.normalize(content);
        final String result = IMCMMessageNative.sendMCMMessage(event.getValue(), receiver, bcontent);
        ResponseParser response = ResponseParser.parse(result);
        Logger.printf("ECSDK.NativeMCMMessageServiceImpl",
                "[sendMCMMessage] to: %s , message %s , result :%s", receiver, bcontent, result);
        return response.isSuccess() ? String.valueOf(response.getSerialNumber()) : null;
    }

    /**
     * 处理 MCM 请求的回调结果
     * @param rc        回调状态码
     * @param serialNum 请求序列号
     */
    private void handleOnSendMcmMessageEvent(final int rc, int serialNum) {
        // The lookup uses the decimal form of the serial, so an entry is found only if it was
        // stored under that exact string. An entry with no listener or no message is only logged.
        PendingRequests.PendingRequest queued = pendingRequests.remove(String.valueOf(serialNum));
        if (queued != null && queued.listener != null && queued.message != null) {
            ECManager.OnBaseListener baseListener = queued.listener;
            final ECMessage msg = queued.message;
            boolean handled;
            // Listener types are tested in the order start, finish, then send. Because of the
            // handled flag, a listener that implements a consultation interface never also
            // receives onSendMessageComplete.
            if (baseListener instanceof ECDeskManager.OnStartConsultationListener) {
                final ECDeskManager.OnStartConsultationListener finallistener = (ECDeskManager.OnStartConsultationListener) baseListener;
                ECHandlerHelper.postRunnOnUI(new Runnable() {
                    @Override
                    public void run() {
                        // The session reports the request's recipient with CONSULTATION status,
                        // whatever rc is. The finish branch does the same.
                        finallistener.onStartConsultation(rc,
                                new ECSession(msg.getTo(), null, ECSession.Status.CONSULTATION));
                    }
                });
                handled = true;
            } else if (baseListener instanceof ECDeskManager.OnFinishConsultationListener) {
                final ECDeskManager.OnFinishConsultationListener finallistener = (ECDeskManager.OnFinishConsultationListener) baseListener;
                ECHandlerHelper.postRunnOnUI(new Runnable() {
                    @Override
                    public void run() {
                        finallistener.onFinishConsultation(rc,
                                new ECSession(msg.getTo(), null, ECSession.Status.CONSULTATION));
                    }
                });
                handled = true;
            } else {
                handled = false;
            }
            if (!handled && baseListener instanceof ECDeskManager.OnSendDeskMessageListener) {
                // Only rc 200 marks the message SUCCESS; for example, rc 170012 leaves it FAILED
                // before the listener sees it.
                msg.setMsgStatus(rc == 200 ? ECMessage.MessageStatus.SUCCESS : ECMessage.MessageStatus.FAILED);
                final ECDeskManager.OnSendDeskMessageListener finallistener = (ECDeskManager.OnSendDeskMessageListener) baseListener;
                ECHandlerHelper.postRunnOnUI(new Runnable() {
                    @Override
                    public void run() {
                        finallistener.onSendMessageComplete(rc, msg);
                    }
                });
            }
        } else {
            Logger.e("ECSDK.NativeMCMMessageServiceImpl",
                    "[handleOnSendMcmMessageEvent] error : mListener:" + (queued != null ? queued.listener : null)
                            + " ,msg:" + (queued != null ? queued.message : null));
        }
    }

    /**
     * 发送消息给坐席
     * @param message 待发送的消息
     * @param listener 发送结果回调
     * @return 消息 ID
     */
    public final String sendDeskMessage(ECMessage message, ECDeskManager.OnSendDeskMessageListener listener) {
        String msgId = null;
        // A null message or recipient returns null without calling the listener.
        if (message == null || message.getTo() == null) {
            Logger.e("ECSDK.NativeMCMMessageServiceImpl",
                    "[sendtoDeskMessage] message null or receiver empty.");
            return null;
        }

        final ECMessage.Type msgType = message.getType();
        // 设置消息状态及方向
        message.setMsgStatus(ECMessage.MessageStatus.SENDING);
        message.setDirection(ECMessage.Direction.SEND);

        // Text messages require an ECTextMessageBody. Any other body throws
        // IllegalArgumentException after status and direction have already been set.
        if (msgType == ECMessage.Type.TXT) {
            if (!(message.getBody() instanceof ECTextMessageBody)) {
                throw new IllegalArgumentException("ECMessage hsn't ECTextMessageBody .");
            }
            ECTextMessageBody body = (ECTextMessageBody) message.getBody();
            final String receiver = message.getTo();
            String msgContent = body.getMessage();

            int rc = 200;
            // Blank content such as "   " trims to length 0 and fails with 170012 without calling
            // sendMcmMessage.
            if (msgContent == null || msgContent.trim().length() == 0) {
                rc = 170012;
            } else {

                String result = sendMcmMessage(MCMEvent.UserEvt_SendMSG,
                        receiver, body.getMessage());
                // If the send fails, result is null and the message is failed locally instead of
                // being stored.
                if (StringUtil.isEmpty(result)) {
                    rc = 170012;
                } else {
                    message.setMsgStatus(ECMessage.MessageStatus.SENDING);
                    message.setMsgId(MessageIdUtil.buildMsgId(result));
                    // The message is queued only after a serial came back, so its callback can
                    // match it. The message id is built from the same serial.
                    pendingRequests.put(result, new PendingRequests.PendingRequest(message, listener));
                }
            }

            // On failure the message is marked FAILED and gets an id built from a fixed string.
            // The listener receives 170012 after 500 ms on the UI thread, so the caller gets the
            // returned id before the failure callback.
            if (rc != 200) {
                message.setMsgStatus(ECMessage.MessageStatus.FAILED);
                message.setMsgId(MessageIdUtil.buildMsgId("code"));
                final ECDeskManager.OnSendDeskMessageListener finalListener = listener;
                final ECMessage finalMessage1 = message;
                ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                    @Override
                    public void run() {
                        if (finalListener != null) {
                            finalListener.onSendMessageComplete(170012, finalMessage1);
                        }
                    }
                }, 500);
            }
            msgId = message.getMsgId();
        } else {
            // File, image and voice messages must carry an ECFileMessageBody, or the cast throws.
            // The file is sent under a fresh random UUID, and the returned id becomes both the
            // message id and the pending key.
            if (msgType == ECMessage.Type.FILE || msgType == ECMessage.Type.IMAGE || msgType == ECMessage.Type.VOICE // 语音消息
            ) {
                ECFileMessageBody fileBody = (ECFileMessageBody) message.getBody();
                msgId = MessageIdUtil.sendFile(UUID.randomUUID().toString(), fileBody.getLocalUrl(),
                        message.getTo(), "", msgType.ordinal(), MessageIdUtil.SenderType.MCUSERSIDE);
                message.setMsgId(MessageIdUtil.buildMsgId(msgId));
                pendingRequests.put(msgId, new PendingRequests.PendingRequest(message, listener));
            } else {
                // Any other type is only logged, and null is returned.
                Logger.e("ECSDK.NativeMCMMessageServiceImpl",
                        "[sendMessage]handle unkown message type. " + message.getType());
            }
        }
        return msgId;
    }

    /**
     * 启动一次坐席咨询
     * @param agent 坐席
     * @param listener 结果回调
     */
    public final void startConsultation(String agent, ECDeskManager.OnStartConsultationListener listener) {
        Logger.d("ECSDK.NativeMCMMessageServiceImpl", "[startConsultation] agent :" + agent);
        // The message only carries the agent as recipient, so the result callback can build the
        // session. The request itself sends empty content.
        final ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setTo(agent);
        String result = sendMcmMessage(MCMEvent.UserEvt_StartAsk, agent, "");
        // With a null listener nothing is queued, so the eventual callback finds no entry and is
        // only logged.
        if (listener != null) {
            if (StringUtil.isEmpty(result)) {
                final ECDeskManager.OnStartConsultationListener finallistener = listener;
                final String finalAgent = agent;

                ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                    @Override
                    public void run() {
                        // 170032 is reported when no serial number came back, after the same 500
                        // ms UI delay used for text failures.
                        finallistener.onStartConsultation(170032,
                                new ECSession(finalAgent, null, ECSession.Status.CONSULTATION));
                    }
                }, 500);

            } else {
                pendingRequests.put(result, new PendingRequests.PendingRequest(message, listener));
            }
        }
    }

    /**
     * 结束一次坐席咨询
     * @param Agent 坐席
     * @param listener 结果回调
     */
    public final void finishConsultation(String Agent, ECDeskManager.OnFinishConsultationListener listener) {
        // Mirrors startConsultation but with the end event. Its result is routed through the
        // OnFinishConsultationListener branch.
        Logger.d("ECSDK.NativeMCMMessageServiceImpl", "[finishConsultation] agent :" + Agent);
        final ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setTo(Agent);
        String result = sendMcmMessage(MCMEvent.UserEvt_EndAsk, Agent, "");
        if (listener != null) {
            if (StringUtil.isEmpty(result)) {
                final ECDeskManager.OnFinishConsultationListener finallistener = listener;
                final String finalAgent = Agent;

                ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                    @Override
                    public void run() {
                        finallistener.onFinishConsultation(170032,
                                new ECSession(finalAgent, null, ECSession.Status.CONSULTATION));
                    }
                }, 500);
            } else {
                pendingRequests.put(result, new PendingRequests.PendingRequest(message, listener));
            }
        }
    }

    /**
     * @param eventId        事件类型
     * @param message        回调的附加参数
     * @param rc             回调状态码
     * @param serialNum      请求序列号
     */
    public void onMCMMessageServiceCallback(int eventId, final String message, int rc,
            final int serialNum) {
        // eventId and message are only logged. Routing uses just rc and serialNum, which are
        // handed to the helper's thread, so removal from the pending map and listener dispatch
        // both happen there.
        Logger.d("ECSDK.NativeMCMMessageServiceImpl",
                "[onMCMMessageServiceCallback] event:" + eventId + " ,state:" + rc + " ,serialNumber:"
                        + serialNum + " , message:" + message);

        final int state = rc;

        handlerHelper.postRunnOnThead(new Runnable() {
            @Override
            public void run() {
                handleOnSendMcmMessageEvent(state, serialNum);
            }
        });
    }

    /**
     * Each constant carries the numeric event code that sendMcmMessage passes to the native layer.
     * This class sends only three of them: start, end and send message.
     */
    public enum MCMEvent {

        /**
         * 发起请求
         */
        UserEvt_StartAsk(1),

        /**
         *  结束请求
         */
        UserEvt_EndAsk(2),

        /**
         * 发送消息
         */
        UserEvt_SendMSG(3),

        /**
         * 邮件通知
         */
        UserEvt_SendMail(4),

        /**
         * 发送微信消息
         */
        UserEvt_SendWXMsg(5),

        /**
         * 获取坐席列表
         */
        UserEvt_GetAGList(6),

        /**
         * 回应坐席列表
         */
        UserEvt_RespAGList(7),

        UserEvt_IRCN(8),

        /**
         * 坐席状态操作
         */
        AgentEvt_KFStateOpt(51),

        /**
         * 坐席状态响应
         */
        AgentEvt_KFStateResp(52),

        /**
         * 坐席消息信息发送
         */
        AgentEvt_SendMCM(53),

        /**
         * 坐席结束用户会话
         */
        AgentEvt_EndUserSession(54),

        /**
         * 坐席转移指令
         */
        AgentEvt_TransKF(55),

        /**
         * 坐席转移响应
         */
        AgentEvt_TransKFResp(56),

        /**
         * 进入呼叫服务
         */
        AgentEvt_EnterCallService(57),

        /**
         * 进入响应
         */
        AgentEvt_EnterCallSerResp(58),

        /**
         * 新用户咨询通知
         */
        AgentNoty_NewUserAsk(59),

        /**
         * 通知坐席用户已结束咨询
         */
        AgentNoty_UserEndAsk(60),
        /**
         * 会话消息通知
         */
        UserAgentSess_MessageNotify(61);

        private MCMEvent(int value) {
            this.value = value;
        }

        /**
         * This initializer runs before the constructor body, so the constructor's argument always
         * replaces the 1.
         */
        private int value = 1;

        public int getValue() {
            return value;
        }
    }
}
