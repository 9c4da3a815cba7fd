/*
 * Runs the SDK session for the account held in CCPAppManager. init stores the application context
 * and login mode and starts SDK initialization if needed; onInitialized then builds the login
 * parameters and logs in, with IMChattingHelper as the receiver for incoming messages. Connection
 * changes and init failures become package-scoped broadcasts, which HXChatApplication passes to
 * ChatManager. logout ends the session, and ChatManager.onLogout runs once that is done.
 */
package com.hx.chatlib.framework.helper;

import android.content.Context;
import android.content.Intent;

import com.hx.chatlib.export.ChatManager;
import com.hx.chatlib.framework.bean.ClientUser;
import com.hx.chatlib.framework.constants.CCPAppManager;
import com.hx.chatlib.framework.utils.LogUtil;
import com.hx.chatlib.module.chatting.IMChattingHelper;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * SDK的初始化, 登录和登出. 连接状态的变化以广播通知(ChatManager.onConnectNotify 处理)
 */
public class SDKCoreHelper implements ECDevice.InitListener, ECDevice.OnECDeviceConnectListener,
		ECDevice.OnLogoutListener {

	private static final String TAG = "SDKCoreHelper";

	/** 连接结果, 附带 "error": 200 成功, 100 连接中, 其它为错误码 */
	public static final String ACTION_SDK_CONNECT = "com.hx.chatlib.Intent_Action_SDK_CONNECT";
	/** 账号在其它设备登录, 可附带 "kickoffText" */
	public static final String ACTION_KICK_OFF = "com.hx.chatlib.Intent_ACTION_KICK_OFF";

	/**
	 * One instance serves as the listener for init, connect and logout, so the context and mode
	 * stored by init are visible to the later callbacks.
	 */
	private static SDKCoreHelper sInstance;
	private Context mContext;
	/**
	 * AUTO until init passes a mode; it is read only when building the login parameters.
	 */
	private ECInitParams.LoginMode mMode = ECInitParams.LoginMode.AUTO;

	private static synchronized SDKCoreHelper getInstance() {
		if (sInstance == null) {
			sInstance = new SDKCoreHelper();
		}
		return sInstance;
	}

	/**
	 * 初始化SDK并以 CCPAppManager 中的账号登录
	 */
	public static void init(Context context, ECInitParams.LoginMode mode) {
		SDKCoreHelper helper = getInstance();
		// The application context is stored instead of the caller's, so the long-lived singleton
		// does not keep an activity alive.
		helper.mContext = context.getApplicationContext();
		helper.mMode = mode;
		// If the SDK is already initialized, login starts directly through the same method the
		// SDK's init callback uses.
		if (!ECDevice.isInitialized()) {
			ECDevice.initial(context, helper);
		} else {
			helper.onInitialized();
		}
	}

	@Override
	public void onInitialized() {
		ClientUser user = CCPAppManager.getClientUser();
		// With no account set, init ends without logging in and without sending a broadcast.
		if (user == null) {
			return;
		}
		ECInitParams params = ECInitParams.createParams();
		params.setUserid(user.getUserId());
		params.setAppKey(user.getAppKey());
		params.setToken(user.getAppToken());
		params.setAuthType(user.getLoginAuthType());
		params.setMode(mMode);
		// Both listeners are set before login, so the first connect state and any message that
		// arrives right after login reach this helper and IMChattingHelper.
		ECDevice.setOnDeviceConnectListener(this);
		ECDevice.setOnChatReceiveListener(IMChattingHelper.getInstance());
		ECDevice.login(params);
	}

	@Override
	public void onError(Exception exception) {
		LogUtil.e(TAG, "init failed " + exception);
		Intent intent = new Intent(ACTION_SDK_CONNECT);
		// -1 marks an init failure, kept apart from the SDK's own error codes.
		intent.putExtra("error", -1);
		sendBroadcast(intent);
	}

	@Override
	public void onConnectState(ECDevice.ECConnectState state, ECError error) {
		LogUtil.d(TAG, "connect state " + state + " " + error);
		Intent intent;
		// Being kicked off gets its own action instead of a connect error: CONNECT_FAILED with
		// ERROR_KICKED_OFF sends ACTION_KICK_OFF with no extras.
		if (state == ECDevice.ECConnectState.CONNECT_FAILED && error.errorCode == ECError.ERROR_KICKED_OFF) {
			// 没有 kickoffText: 由应用显示它的提示
			intent = new Intent(ACTION_KICK_OFF);
		} else {
			intent = new Intent(ACTION_SDK_CONNECT);
			// CONNECTING is always reported as 100, whatever the error holds; every other state
			// passes the SDK error code through unchanged.
			intent.putExtra("error", state == ECDevice.ECConnectState.CONNECTING ? 100 : error.errorCode);
		}
		sendBroadcast(intent);
	}

	/**
	 * 登出; 完成后 ChatManager.onLogout 关闭SDK
	 */
	public static void logout() {
		if (ECDevice.isInitialized()) {
			// The SDK calls onLogout when it finishes, which leads on to ChatManager.onLogout.
			ECDevice.logout(getInstance());
		} else {
			// Never initialized: there is no session to end, so the ChatManager step runs at once.
			getInstance().onLogout();
		}
	}

	@Override
	public void onLogout() {
		ChatManager.getInstance(CCPAppManager.getContext()).onLogout();
	}

	public static ECDevice.ECConnectState getConnectState() {
		return ECDevice.getECConnectState();
	}

	/**
	 * SDK初始化后才有, 否则为null
	 */
	public static ECChatManager getECChatManager() {
		return ECDevice.getECChatManager();
	}

	private void sendBroadcast(Intent intent) {
		if (mContext != null) {
			// setPackage limits delivery to this app. If init has not yet stored a context, the
			// intent is dropped.
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}
	}
}
