/*
 * Keeps one WebSocket chat connection open for the logged-in session and routes what arrives on
 * it. Start intents carry commands in their extras: register or drop a conversation partner, stop
 * the service, close the socket, or send a text frame. Incoming text is parsed into a Message.
 * SYSTEM messages store a client key in preferences. CHAT messages are broadcast to an open chat
 * screen, flag unread on the main activity, or become a notification when the app is in the
 * background. A repeating timer reconnects while the user is logged in and drops sockets opened
 * under an older session.
 */
package com.hx.o2o.framework.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.IBinder;

import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.BaseService;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.bean.chat.MessageDataText;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.module.main.MainActivity;
import com.hx.o2o.module.usr.mymessage.chat.ImmediateChatActivity;
import com.o2o.msg.api.domain.Message;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

public class InteractiveService extends BaseService {
	private NotificationManager mNotificationManager;
	private WebSocketConnection mWebSocket;

	/**
	 * Set through setMainAct and used only to flag unread chats; it keeps the last non-null
	 * activity passed in.
	 */
	private static MainActivity mMainAct;

	private final static String SYSTEM_TYPE = "SYSTEM";
	private final static String CHAT_TYPE = "CHAT";
	private final static String PUSH_TYPE = "PUSH";

	/**
	 * Users with an open conversation. An entry is added per start request (the chat screen sends
	 * one each time it comes to the front), so the same user can appear more than once. Removal
	 * drops only the first match.
	 */
	private List<UserProfileBean> mOppositeUsrs;

	/**
	 * True only when the socket was opened with a non-empty session id; CHAT messages are ignored
	 * while it is false.
	 */
	public static boolean isReceiveChat;
	/**
	 * Set by the connection callbacks: true after open, false after close.
	 */
	public static boolean isReceiveMsg;
	/**
	 * True from onCreate until onDestroy, readable by other classes without binding.
	 */
	public static boolean isActive;

	/**
	 * Created once by the first initWebSocket call and reused across reconnects; cancelled in
	 * onDestroy.
	 */
	private Timer checkConnectionTimer;

	/** The session the socket was opened with. */
	private String socketSession;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ContentUtil.makeLog(mContext, "", "onCreate");
		mOppositeUsrs = new ArrayList<UserProfileBean>();
		// With no network the socket stays null until a later start command or the timer creates
		// it.
		if (mWebSocket == null)
			if (Tools.isNetworkConnected(mContext))
				initWebSocket(mWebSocket);

		isActive = true;
	}

	public void onDestroy() {
		if (checkConnectionTimer != null) {
			checkConnectionTimer.cancel();
		}
		closeWebSocket();
		isActive = false;
		super.onDestroy();
	}

	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// With no intent or no extras there is no command to run, so only the base handling
		// applies.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		Bundle bundle = intent.getExtras();

		if (bundle == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		// Each extra is checked on its own, in the order add, remove, stop, close, send, so one
		// intent can carry several commands.
		UserProfileBean mOppositeUsr = (UserProfileBean) bundle
				.getSerializable("OppositeUsrPrf");// opposite usr prf
		if (mOppositeUsr != null) {
			// save which user want to talk with me.
			// new a mWebSocket, and send text message to opposite and receive
			// message from opposite.
			ContentUtil.makeLog(mContext, "", "add mOppositeUsr...");
			if (mWebSocket == null)
				if (Tools.isNetworkConnected(mContext))
					initWebSocket(mWebSocket);
			// The partner is recorded even when no socket could be created, so later broadcasts
			// still reach that screen.
			mOppositeUsrs.add(mOppositeUsr);
		}

		UserProfileBean mRemoveOppositeUsr = (UserProfileBean) bundle
				.getSerializable("removeOppositeUsrPrf");// remove opposite
															// usr prf
		if (mRemoveOppositeUsr != null) {
			ContentUtil.makeLog(mContext, "", "remove mOppositeUsr...");
			// Partners are matched by user key, not by object identity.
			for (int i = 0; i < mOppositeUsrs.size(); i++) {
				if (mOppositeUsrs.get(i).getUserKey()
						.equals(mRemoveOppositeUsr.getUserKey())) {
					mOppositeUsrs.remove(i);
					break;
				}
			}
		}

		String stopService = bundle.getString("stopService");// stop service

		if (stopService != null) {
			// stopSelf does not return early; the remaining extras are still processed before
			// onDestroy runs.
			stopSelf();
		}

		String closeWebSocket = bundle.getString("closeWebSocket");// close
																	// webSocket

		if (closeWebSocket != null)
			closeWebSocket();

		String text = bundle.getString("msg");// msg

		if (text != null) {
			// I send message to opposite.
			ContentUtil.makeLog(mContext, "", "send message...");
			if (mWebSocket == null)
				if (Tools.isNetworkConnected(mContext))
					initWebSocket(mWebSocket);
			// If the socket is still null (no network), sendMessage only shows the failure toast
			// and the text is not sent.
			sendMessage(text);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Nulling the field after disconnecting makes the next caller build a fresh connection through
	 * initWebSocket.
	 */
	public void closeWebSocket() {
		if (mWebSocket != null) {
			mWebSocket.disconnect();
			mWebSocket = null;
		}
	}

	/**
	 * Sends at once when connected. Otherwise it shows a toast and, if a socket object exists,
	 * asks it to reconnect and retries once on a new Timer after 10000 ms. With a null socket the
	 * text is dropped.
	 */
	public void sendMessage(final String text) {

		try {
			if (mWebSocket != null && mWebSocket.isConnected()) {
				mWebSocket.sendTextMessage(text);
				ContentUtil.makeLog(mContext, "mWebSocket send text success",
						text);
			} else {
				ContentUtil.makeLog(mContext, "mWebSocket send text Failure",
						text);
				ContentUtil.makeToast(mContext,
						mContext.getResources().getString(R.string.MSG0003));
				if (mWebSocket != null) {
					mWebSocket.reconnect();

					new Timer().schedule(new TimerTask() {

						@Override
						public void run() {
							try {
								// mWebSocket is read when the retry runs, so it may be a newer
								// connection or null by then; any exception is only printed.
								mWebSocket.sendTextMessage(text);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, 10000);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

			ContentUtil.makeToast(mContext,
					mContext.getResources().getString(R.string.MSG0003));

		}

	}

	/**
	 * Null is ignored, so a destroyed activity cannot clear the reference.
	 */
	public static void setMainAct(MainActivity mainAct) {
		if (mainAct != null)
			mMainAct = mainAct;
	}

	/**
	 * Always replaces mWebSocket with a new connection, whatever was passed in.
	 */
	private void initWebSocket(WebSocketConnection mWebSocketConnection) {
		mWebSocket = new WebSocketConnection();
		try {

			// Only an empty session triggers the lookup from the stored login profile; a null
			// session skips it and leaves chat reception off.
			if ("".equals(UserDataManager.sessionId)) {
				LoginBlock loginBlock = new LoginBlock(mContext);
				UserProfileBean userProfile = loginBlock.getUserProfile();
				if (userProfile != null)
					UserDataManager.sessionId = userProfile.getSessionId();
			}

			if (UserDataManager.sessionId == null
					|| "".equals(UserDataManager.sessionId)) {
				isReceiveChat = false;
			} else
				isReceiveChat = true;
			// Recorded so checkConnectionAction can see that the login changed since this socket
			// was opened.
			socketSession = UserDataManager.sessionId;

			ContentUtil.makeLog(mContext, "is receive chat",
					String.valueOf(isReceiveChat));

			// The session id is sent both in the URL query and in the params list passed to
			// connect.
			String param = "?APP_SYSTEM_SESSION_ID=" + UserDataManager.sessionId;
			param += "&type=consumer";

			ContentUtil.makeLog(mContext, "webSocket url:",
					HttpConstant.WEB_SOCKET_URL);

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("APP_SYSTEM_SESSION_ID",
					UserDataManager.sessionId));
			params.add(new BasicNameValuePair("type", "consumer"));
			WebSocketOptions mWsOptions = new WebSocketOptions();
			mWsOptions.setSocketConnectTimeout(120);

			mWebSocket.connect(HttpConstant.WEB_SOCKET_URL + param, null,
					new WebSocket.ConnectionHandler() {

						@Override
						public void onOpen() {

							ContentUtil.makeLog(mContext,
									"mWebSocket connect", "connect start...");
							isReceiveMsg = true;
						}

						@Override
						public void onClose(int code, String reason) {
							isReceiveMsg = false;
							ContentUtil.makeLog(mContext,
									"mWebSocket connect", "connect close...");
						}

						@Override
						public void onTextMessage(String payload) {
							ContentUtil.makeLog(mContext,
									"mWebSocket receive text", payload);
							Message mMessage = JsonParser.parse(
									payload, Message.class);
							if (mMessage != null) {

								String type = mMessage.getType();
								// SYSTEM is always handled, CHAT only when isReceiveChat is true,
								// and PUSH goes to an empty handler; any other type is ignored.
								if (SYSTEM_TYPE.equals(type)) {
									saveUserKey(mMessage);
								} else if (CHAT_TYPE.equals(type)
										&& isReceiveChat) {
									interactiveChat(mMessage);
								} else if (PUSH_TYPE.equals(type)) {
									interactivePush(mMessage);
								}

							}

						}

						@Override
						public void onRawTextMessage(byte[] payload) {
						}

						@Override
						public void onBinaryMessage(byte[] payload) {
						}

					}, mWsOptions, params);

			// Later reconnects reuse the running timer instead of stacking more of them.
			if (checkConnectionTimer == null) {
				checkConnectionTimer = new Timer();
				checkConnectionTimer.schedule(
						new checkConnectionAction(), 10000, 10000);
			}
		} catch (WebSocketException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs every 10000 ms after an initial 10000 ms delay, on the timer thread. A socket opened
	 * with another session than the current one (a login or logout since) is closed first; it only
	 * reconnects while the user is logged in. If the network is down and mWebSocket is still null,
	 * isConnected throws, and that exception is caught below.
	 */
	class checkConnectionAction extends TimerTask {
		public void run() {
			try {
				// String.valueOf turns null into "null", so a null current session still matches a
				// null socket session, and a null versus a set session counts as changed.
				if (mWebSocket != null && !String.valueOf(UserDataManager.sessionId).equals(String.valueOf(socketSession)))
					closeWebSocket();
				LoginBlock loginBlock = new LoginBlock(mContext);
				// While logged out, a closed socket stays closed and no reconnect is tried.
				if(loginBlock.checkLogin()){
					if (mWebSocket == null)
						if (Tools.isNetworkConnected(mContext))
							initWebSocket(mWebSocket);
					if (!mWebSocket.isConnected()) {
						ContentUtil.makeLog(mContext, "WebSocket 重连",
								"check connect time: " + 10);
						mWebSocket.reconnect();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("CommitPrefEdits")
	private void saveUserKey(Message msg) {
		SharedPreferences collection = mContext.getSharedPreferences(
				"UserProfile", Context.MODE_PRIVATE);
		Editor editor = collection.edit();
		// commit writes synchronously on the socket callback thread; the key is the receive client
		// key of the SYSTEM message.
		editor.putString("clientKey", msg.getReceiveClientKey()).commit();
	}

	private void interactiveChat(Message msg) {
		// Background means a notification; foreground means a broadcast or the unread flag.
		boolean isBackground = Tools.isApplicationBroughtToBackground(mContext);

		if (isBackground) {
			appInBackgroud(msg);
		} else {
			appInTopActivity(msg);
		}
	}

	private void interactivePush(Message msg) {

	}

	@SuppressWarnings("deprecation")
	private void notifyHead(int iconId, String bartitle, Intent intent,
			String title, String text) {

		// 通知一个Notification消息
		if (mNotificationManager == null)
			// 消息管理器
			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Every notification uses id 0 after cancelAll, so only the latest chat message is shown.
		mNotificationManager.cancelAll();

		// 设置消息的图标，标题，时间
		Notification n = new Notification(iconId, bartitle,
				System.currentTimeMillis());

		// 点击消息后 应该 启动一个新的activity
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// 绑定Intent到消息对象
		n.setLatestEventInfo(this, title, text, contentIntent);

		// 设置系统需要处理的操作
		n.defaults |= Notification.DEFAULT_SOUND;
		n.defaults |= Notification.DEFAULT_VIBRATE;

		// 发送通知消息
		mNotificationManager.notify(0, n);
	}

	private void appInBackgroud(Message msg) {
		pushMessageToHead(msg);
	}

	private void appInTopActivity(Message msg) {
		try {
			boolean isChatting = false;

			// The first partner whose key equals the sender receives a package-restricted
			// broadcast carrying the message. With no match the main activity is flagged unread
			// instead, and a missing mMainAct only prints an exception.
			for (int i = 0; i < mOppositeUsrs.size(); i++) {
				if (mOppositeUsrs.get(i).getUserKey()
						.equals(msg.getSendUserKey())) {
					Intent intent = new Intent();
					intent.setAction("cn.abel.action.broadcast");
					intent.setPackage(mContext.getPackageName());
					intent.putExtra("msg", msg);
					mContext.sendBroadcast(intent);
					isChatting = true;
					break;
				}
			}

			if (!isChatting) {
				try {
					mMainAct.haveUnread(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void pushMessageToHead(Message msg) {
		if (msg != null) {
			int iconId = R.drawable.logo;
			// Opening the notification starts the chat screen with a partner profile rebuilt from
			// the sender fields plus the message itself.
			Intent intent = new Intent(mContext, ImmediateChatActivity.class);

			// NEW_TASK and CLEAR_TOP are set only when the sender already has an open
			// conversation, which brings back that existing screen.
			for (int i = 0; i < mOppositeUsrs.size(); i++) {
				if (mOppositeUsrs.get(i).getUserKey()
						.equals(msg.getSendUserKey())) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					break;
				}
			}

			Bundle bundle = new Bundle();
			UserProfileBean mOppositeUsr = new UserProfileBean();
			mOppositeUsr.setUserKey(msg.getSendUserKey());
			mOppositeUsr.setNickNm(msg.getSendNickName());
			mOppositeUsr.setClientKey(msg.getSendClientKey());
			bundle.putSerializable("OppositeUsrPrf", mOppositeUsr);
			bundle.putSerializable("msg", msg);
			intent.putExtras(bundle);

			String text = null;

			MessageDataText msgData = null;

			// A parse failure leaves msgData null, and the raw data is then used as the text.
			try {
				msgData = JsonParser.parse(msg.getData(),
						MessageDataText.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (msgData != null) {
				// For example, data with type "MESSAGE" shows its message body, any other type
				// shows its title, and if that field is null the raw data string is shown.
				if ("MESSAGE".equals(msgData.getType())) {
					text = msgData.getMessage();
				} else
					text = msgData.getTitle();

			}

			if (text == null)
				text = msg.getData();

			String title = mContext.getResources().getString(R.string.app_name);
			// String.valueOf shows a missing nickname or text as the word "null" instead of
			// failing.
			notifyHead(iconId, title, intent,
					String.valueOf(msg.getSendNickName()), String.valueOf(text));

		}
	}

}
