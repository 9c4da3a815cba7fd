/*
 * Stands in for the IM SDK's entry point (com.yuntongxun.ecsdk.ECDevice): one device per process,
 * started by initial(), logged in and out through the SDK core (core.ChatCore).
 */
package com.yuntongxun.ecsdk;

import android.content.Context;

import com.yuntongxun.ecsdk.core.ChatCore;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

public final class ECDevice {

    public enum ECConnectState {
        CONNECTING, CONNECT_SUCCESS, CONNECT_FAILED
    }

    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }

    public interface OnECDeviceConnectListener {
        /**
         * Called on the UI thread; error carries 200 on success, the failure code otherwise.
         */
        void onConnectState(ECConnectState state, ECError error);
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    private static ChatCore core;
    private static ECChatManager chatManager;
    private static ECGroupManager groupManager;
    private static ECDeskManager deskManager;

    private ECDevice() {
    }

    /**
     * Starts the SDK once; the listener is told on the UI thread.
     */
    public static void initial(Context context, final InitListener listener) {
        if (core == null) {
            core = new ChatCore(context.getApplicationContext());
            chatManager = new ECChatManager(core);
            groupManager = new ECGroupManager(core.getGroupService());
            deskManager = new ECDeskManager(core.getMCMService());
        }
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onInitialized();
                }
            });
        }
    }

    public static boolean isInitialized() {
        return core != null;
    }

    /**
     * Stops the SDK: the account goes offline and the managers are gone until the next initial().
     */
    public static void unInitial() {
        if (core != null) {
            core.release();
        }
        core = null;
        chatManager = null;
        groupManager = null;
        deskManager = null;
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        if (core != null) {
            core.setConnectListener(listener);
        }
    }

    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        if (core != null) {
            core.getCallBackHandler().setChatReceiveListener(listener);
        }
    }

    public static void login(ECInitParams params) {
        if (core != null) {
            core.login(params);
        }
    }

    public static void logout(OnLogoutListener listener) {
        if (core != null) {
            core.logout(listener);
        }
    }

    public static ECConnectState getECConnectState() {
        return core == null ? ECConnectState.CONNECT_FAILED : ChatCore.getConnectState();
    }

    public static ECChatManager getECChatManager() {
        return chatManager;
    }

    public static ECGroupManager getECGroupManager() {
        return groupManager;
    }
}
