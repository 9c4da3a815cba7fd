/*
 * Stands in for the IM SDK's server, which the native layer talks to: an in-process switchboard.
 * A device that logs in from this JVM registers its NativeCallBackHandler under its account. A
 * message goes into the recipient's mailbox with the mailbox's next version number, and is pushed
 * at once when the recipient is online, else when it next logs in. Every callback runs on one
 * "wire" thread, in the order it was posted.
 */
package com.yuntongxun.ecsdk.core.jni;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.core.NativeCallBackHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class InProcessServer {

    public static final int OK = 200;
    public static final int BAD_PARAMS = 170002;
    public static final int NOT_LOGGED_IN = 170003;
    public static final int NO_SUCH_GROUP = 590010;
    public static final int NOT_ALLOWED = 590011;

    static final int EVENT_MESSAGE = 0;
    static final int EVENT_CONNECT = 1;
    static final int EVENT_SEND_RESULT = 7;
    static final int EVENT_SET_PERSON_INFO = 22;
    static final int EVENT_GET_PERSON_INFO = 23;
    static final int EVENT_MCM_RESULT = 25;

    private static final ExecutorService WIRE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ECSDK-native");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final AtomicInteger SERIAL = new AtomicInteger();
    private static final Map<String, NativeCallBackHandler> ONLINE = new HashMap<String, NativeCallBackHandler>();
    private static final Map<String, Mailbox> MAILBOXES = new HashMap<String, Mailbox>();
    private static final Map<String, JSONObject> PROFILES = new HashMap<String, JSONObject>();

    /**
     * The messages sent to one account; a message's version is its position, from 1.
     */
    private static final class Mailbox {
        final List<String> messages = new ArrayList<String>();
        int delivered;
    }

    private InProcessServer() {
    }

    /**
     * Logs a device in under the account: a device already online under it is kicked off, then the
     * new one gets the connect event and the messages held for it.
     */
    public static void connect(final String account, final NativeCallBackHandler handler) {
        post(new Runnable() {
            @Override
            public void run() {
                NativeCallBackHandler old = ONLINE.put(account, handler);
                if (old != null && old != handler) {
                    callback(old, EVENT_CONNECT, "{\"kickoffText\":\"" + account + " logged in on another device\"}",
                            ECError.ERROR_KICKED_OFF, 0);
                }
                Mailbox box = mailbox(account);
                JSONObject info = new JSONObject();
                try {
                    info.put("connectorId", "local");
                    info.put("version", box.messages.size());
                    info.put("historyver", box.delivered);
                    info.put("pversion", profile(account).optInt("version"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback(handler, EVENT_CONNECT, info.toString(), OK, 0);
                while (box.delivered < box.messages.size()) {
                    box.delivered++;
                    callback(handler, EVENT_MESSAGE, box.messages.get(box.delivered - 1), OK, box.delivered);
                }
            }
        });
    }

    /**
     * Takes the device offline, if it is the one online under the account.
     */
    public static void disconnect(final String account, final NativeCallBackHandler handler) {
        post(new Runnable() {
            @Override
            public void run() {
                if (ONLINE.get(account) == handler) {
                    ONLINE.remove(account);
                }
            }
        });
    }

    /**
     * Sends a text message from one account to another (or to a group), as a device of the sender
     * would; for a peer that is not the app's own device.
     */
    public static void send(final String from, final String to, final String text, final String userData) {
        post(new Runnable() {
            @Override
            public void run() {
                deliver(from, to, 1, text, userData, null);
            }
        });
    }

    /**
     * Puts a message into the mailbox of the recipient, or of each other member when "to" is a
     * group, and pushes it to those online. Runs on the wire thread.
     *
     * @return the send result code
     */
    static int deliver(String from, String to, int type, String text, String userData, String fileUrl) {
        if (to == null || to.length() == 0) {
            return BAD_PARAMS;
        }
        List<String> recipients;
        List<String> members = IGroupNative.members(to);
        if (members != null) {
            if (!members.contains(from) || IGroupNative.isBanned(to, from)) {
                return NOT_ALLOWED;
            }
            recipients = new ArrayList<String>(members);
            recipients.remove(from);
        } else if (to.startsWith(IGroupNative.GROUP_PREFIX)) {
            return NO_SUCH_GROUP;
        } else {
            recipients = Collections.singletonList(to);
        }

        JSONObject message = new JSONObject();
        try {
            message.put("msgId", UUID.randomUUID().toString());
            message.put("from", from);
            message.put("to", to);
            message.put("type", type);
            message.put("text", text);
            message.put("userData", userData);
            message.put("fileUrl", fileUrl);
            message.put("nickName", profile(from).optString("nickName", null));
            message.put("time", System.currentTimeMillis());
            if (members != null) {
                message.put("groupId", to);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = message.toString();
        for (String recipient : recipients) {
            Mailbox box = mailbox(recipient);
            box.messages.add(data);
            NativeCallBackHandler handler = ONLINE.get(recipient);
            if (handler != null) {
                box.delivered = box.messages.size();
                callback(handler, EVENT_MESSAGE, data, OK, box.delivered);
            }
        }
        return OK;
    }

    /**
     * Stores the account's profile under its next version. Runs on the wire thread.
     */
    static int setProfile(String account, String nickName, int sex, String sign) {
        JSONObject profile = profile(account);
        try {
            profile.put("nickName", nickName);
            profile.put("sex", sex);
            profile.put("sign", sign);
            profile.put("version", profile.optInt("version") + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return profile.optInt("version");
    }

    static JSONObject profile(String account) {
        JSONObject profile = PROFILES.get(account);
        if (profile == null) {
            profile = new JSONObject();
            PROFILES.put(account, profile);
        }
        return profile;
    }

    private static Mailbox mailbox(String account) {
        Mailbox box = MAILBOXES.get(account);
        if (box == null) {
            box = new Mailbox();
            MAILBOXES.put(account, box);
        }
        return box;
    }

    static int nextSerial() {
        return SERIAL.incrementAndGet();
    }

    /**
     * What a native request returns at once: its code, and the serial number its answer will carry.
     */
    static String result(int code, int serialNumber) {
        return "{\"code\":" + code + ",\"serialNumber\":" + serialNumber + "}";
    }

    static void post(Runnable runnable) {
        WIRE.execute(runnable);
    }

    static void callback(NativeCallBackHandler handler, int event, String data, int code, int version) {
        handler.eventCallBack(event, null, data == null ? null : data.getBytes(StandardCharsets.UTF_8), code, version);
    }
}
