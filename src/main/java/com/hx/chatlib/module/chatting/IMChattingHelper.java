/*
 * Handles messages between the SDK and local storage. Outgoing text from sendText is written to
 * the message table and to its conversation row, and its final status is written back when the SDK
 * reports completion. For an incoming message, the sender is saved as a contact, the message is
 * stored, and its conversation is updated; it counts as unread unless it belongs to the session
 * set through setChattingSession. The message then goes to ChatManager.onMsgReceived and to the
 * listener. The singleton holds one open session and one listener, so only one chat screen is
 * registered at a time.
 */
package com.hx.chatlib.module.chatting;

import android.text.TextUtils;

import com.hx.chatlib.export.ChatManager;
import com.hx.chatlib.framework.bean.ClientUser;
import com.hx.chatlib.framework.bean.ECContacts;
import com.hx.chatlib.framework.constants.CCPAppManager;
import com.hx.chatlib.framework.helper.SDKCoreHelper;
import com.hx.chatlib.framework.storage.ContactSqlManager;
import com.hx.chatlib.framework.storage.ConversationSqlManager;
import com.hx.chatlib.framework.storage.IMessageSqlManager;
import com.hx.chatlib.framework.utils.ECPreferenceSettings;
import com.hx.chatlib.framework.utils.ECPreferences;
import com.hx.chatlib.framework.utils.LogUtil;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * 消息收发: 发送的和收到的消息存入数据库, 更新会话, 并通知聊天界面
 */
public class IMChattingHelper implements OnChatReceiveListener, ECChatManager.OnSendMessageListener {

	private static final String TAG = "IMChattingHelper";
	private static IMChattingHelper sInstance;

	/** 服务器上个人资料的版本 */
	public int mServicePersonVersion;

	/**
	 * Session id of the chat screen in view, or null when none is shown.
	 */
	private String mChattingSession;
	private OnMessageChangeListener mMessageListener;

	public static synchronized IMChattingHelper getInstance() {
		if (sInstance == null) {
			sInstance = new IMChattingHelper();
		}
		return sInstance;
	}

	/**
	 * 会话的消息有变化(新消息, 发送结果)
	 */
	public interface OnMessageChangeListener {
		void onMessageChanged(String sessionId);
	}

	/**
	 * 设置正在显示的会话, 它收到的消息不计入未读数; 离开时传null
	 */
	public void setChattingSession(String sessionId, OnMessageChangeListener listener) {
		// Both are replaced together, so a second screen that registers takes over from the first.
		mChattingSession = sessionId;
		mMessageListener = listener;
	}

	/**
	 * 发送文本消息
	 * 
	 * @param userData
	 *            附加的JSON(商品, 图片, 活动等), 为空时带上我的昵称和头像
	 * @return 存入数据库的消息
	 */
	public ECMessage sendText(String to, String text, String userData) {
		ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
		msg.setTo(to);
		msg.setBody(new ECTextMessageBody(text));
		// Empty extras are replaced by my nickname and avatar JSON, which the receiver's
		// saveSender reads. With neither setting saved, the extras stay null.
		msg.setUserData(TextUtils.isEmpty(userData) ? getMyUserData() : userData);
		ECChatManager manager = SDKCoreHelper.getECChatManager();
		// The chat manager is available only once the SDK is initialized.
		if (manager != null) {
			manager.sendMessage(msg, this);
		} else {
			// 未连接: 消息保存为发送失败
			msg.setDirection(ECMessage.Direction.SEND);
			// The fields the SDK fills on send are set here by hand. A random UUID gives the row
			// its own key, so the insert cannot replace another message.
			msg.setMsgStatus(ECMessage.MessageStatus.FAILED);
			msg.setFrom(CCPAppManager.getUserId());
			msg.setMsgTime(System.currentTimeMillis());
			msg.setMsgId(UUID.randomUUID().toString());
		}
		// Stored at once with the current status; onSendMessageComplete later rewrites only the
		// status.
		IMessageSqlManager.insertMessage(msg);
		// false: my own messages never raise the unread count.
		ConversationSqlManager.updateSession(msg, false);
		return msg;
	}

	@Override
	public void onSendMessageComplete(ECError error, ECMessage message) {
		LogUtil.d(TAG, "send " + message.getMsgId() + " result " + error.errorCode);
		// The row is found by the id the message was stored under; the new status comes from the
		// message the SDK reports.
		IMessageSqlManager.updateState(message.getMsgId(), message.getMsgStatus());
		notifyChanged(message.getSessionId());
	}

	@Override
	public void OnReceivedMessage(ECMessage msg) {
		// Saves the sender's name and avatar from this message's extras, so the conversation list
		// can show them.
		saveSender(msg);
		IMessageSqlManager.insertMessage(msg);
		// A message for the open peer gives false; for any other session, or when no screen is
		// open, the count rises by one.
		ConversationSqlManager.updateSession(msg, !msg.getSessionId().equals(mChattingSession));
		ChatManager.getInstance(CCPAppManager.getContext()).onMsgReceived(msg, true);
		notifyChanged(msg.getSessionId());
	}

	/**
	 * 从服务器取回我的资料, 更新登录账号
	 */
	public void getPersonInfo() {
		ECChatManager manager = SDKCoreHelper.getECChatManager();
		if (manager == null) {
			return;
		}
		manager.getPersonInfo(new ECChatManager.OnGetPersonInfoListener() {

			@Override
			public void onGetPersonInfoComplete(ECError error, PersonInfo info) {
				// 200 is the success code.
				if (error.errorCode != 200 || info == null) {
					LogUtil.d(TAG, "getPersonInfo failed " + error.errorCode);
					return;
				}
				// Kept even when no account is logged in; only the account update below is
				// skipped.
				mServicePersonVersion = info.getVersion();
				ClientUser user = CCPAppManager.getClientUser();
				if (user != null) {
					// An empty server nickname keeps the current name, while sex and version are
					// always taken from the server.
					if (!TextUtils.isEmpty(info.getNickName())) {
						user.setUserName(info.getNickName());
					}
					user.setSex(info.getSex());
					user.setpVersion(info.getVersion());
				}
			}
		});
	}

	/**
	 * 消息附加JSON中的标题(商品, 图片, 活动等卡片), 没有时为null
	 */
	public static String getCardTitle(String userData) {
		JSONObject object = parse(userData);
		// Needs a msgType key to count as a card, and the title then defaults to null. For
		// example, {"msgType":1,"title":"T"} gives "T" and {"nickName":"a"} gives null.
		return object == null || !object.has("msgType") ? null : object.optString("title", null);
	}

	private void notifyChanged(String sessionId) {
		// With no screen registered, the change exists only in the database.
		if (mMessageListener != null) {
			mMessageListener.onMessageChanged(sessionId);
		}
	}

	/**
	 * 对方的昵称和头像: 取自消息附加的JSON, 否则取服务器资料中的昵称
	 */
	private void saveSender(ECMessage msg) {
		ECContacts contact = new ECContacts(msg.getFrom());
		JSONObject object = parse(msg.getUserData());
		if (object != null) {
			// Missing keys give null, which insertContact treats as keeping the stored value.
			contact.setNickname(object.optString("nickName", null));
			contact.setAvatar(object.optString("userHeadImageUrl", null));
		}
		if (TextUtils.isEmpty(contact.getNickname())) {
			// Falls back to the nickname the SDK carries on the message.
			contact.setNickname(msg.getNickName());
		}
		// Always writes sex 0, replacing any stored value.
		ContactSqlManager.insertContact(contact, 0);
	}

	private String getMyUserData() {
		String nickname = ECPreferences.getSharedPreferences().getString(
				ECPreferenceSettings.SETTINGS_MY_NICKNAME.getId(), "");
		String avatar = ECPreferences.getSharedPreferences().getString(
				ECPreferenceSettings.SETTINGS_MY_AVATAR.getId(), "");
		// With nothing saved, null is returned and the message is sent without extras.
		if (TextUtils.isEmpty(nickname) && TextUtils.isEmpty(avatar)) {
			return null;
		}
		JSONObject object = new JSONObject();
		try {
			object.put("nickName", nickname);
			object.put("userHeadImageUrl", avatar);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	private static JSONObject parse(String userData) {
		// Null, empty and non-JSON input all give null, so callers treat them the same way.
		if (TextUtils.isEmpty(userData)) {
			return null;
		}
		try {
			return new JSONObject(userData);
		} catch (JSONException e) {
			return null;
		}
	}
}
