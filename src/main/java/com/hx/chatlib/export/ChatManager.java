/*
 * Singleton front end to the chat library: static setters keep app credentials, base URLs and
 * activity class names, some of them persisted through ECPreferences. login reads the stored app
 * key and token back and starts SDK init, so setAppIDAndToken must run first. Results come back
 * asynchronously through onConnectNotify, onLogout and onMsgReceived, which forward them to
 * listeners held on the instance; each setter replaces the previous listener. gotoShopData parses
 * the JSON data of a custom message and opens a product, photo or promotion screen, chosen by
 * msgType and the static mUITheme.
 */
package com.hx.chatlib.export;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hx.chatlib.framework.bean.ClientUser;
import com.hx.chatlib.framework.bean.ECContacts;
import com.hx.chatlib.framework.constants.CCPAppManager;
import com.hx.chatlib.framework.helper.SDKCoreHelper;
import com.hx.chatlib.framework.storage.ContactSqlManager;
import com.hx.chatlib.framework.storage.ConversationSqlManager;
import com.hx.chatlib.framework.utils.ECPreferenceSettings;
import com.hx.chatlib.framework.utils.ECPreferences;
import com.hx.chatlib.framework.utils.LogUtil;
import com.hx.chatlib.module.chatting.ChattingActivity;
import com.hx.chatlib.module.chatting.IMChattingHelper;
import com.hx.chatlib.module.chatting.model.Conversation;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.io.InvalidClassException;
import java.util.List;

import org.json.JSONObject;

/**
 * 聊天管理
 * 
 */
public class ChatManager {

	/**
	 * Built from the runtime class, so a subclass would log under its own simple name.
	 */
	private final String TAG = getClass().getSimpleName();
	private Context mContext;
	/**
	 * These three class names are resolved with Class.forName only when gotoShopData runs; while
	 * one is empty, the branch that needs it launches nothing.
	 */
	private static String mProductDetailClsName;
	private static String mPhotoDetailClsName;
	private static String mWebviewActivityClsName;
	private OnLoginListener mLoginListener;
	private OnLogoutListener mLogoutListener;
	private OnSetUserInfoListener mSetUserInfoListener;
	private OnChatMsgReceivedListener mMsgReceivedListenr;
	/**
	 * Format strings used only under THEME_TWO; the id is substituted at the first %s, and a
	 * string without a placeholder is used unchanged.
	 */
	private static String mPhotoDetailUrlForBusiness = null;
	private static String mProductDetailUrlForBusiness = null;
	/**
	 * Appended to getO2OBaseurl() after the promotion id is formatted in, e.g. id "42" gives base
	 * + "/o2o-consumer/shopgift/showpromotiondetail.htm?promotionId=42".
	 */
	private static final String PROMOTION_URL = "/o2o-consumer/shopgift/showpromotiondetail.htm?promotionId=%s"; // 优惠活动详情页
	/**
	 * In-memory caches of persisted values; the getters reload them from preferences whenever they
	 * are null or empty.
	 */
	private static String mO2OBaseUrl;
	private static String mImageBaseUrl;
	// 用于聊天模块的相关
	public enum CHAT_UI_STYLE {
		THEME_NONE, THEME_ONE, THEME_TWO
	}

	/**
	 * Static and public, so it applies to every instance. Under THEME_NONE, product and photo
	 * messages open nothing, and a promotion intent carries no URL extra.
	 */
	public static CHAT_UI_STYLE mUITheme = CHAT_UI_STYLE.THEME_ONE;

	private ChatManager() {
	}

	// 登录鉴权方式
	ECInitParams.LoginAuthType mLoginAuthType = ECInitParams.LoginAuthType.NORMAL_AUTH;

	/**
	 * Only the context from the first getInstance call is kept and used for every intent.
	 */
	private ChatManager(Context ctx) {
		mContext = ctx;
	}

	public static ChatManager instance;

	/**
	 * Lazily creates the single instance; ctx is ignored on every later call.
	 */
	public static ChatManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new ChatManager(ctx);
		}

		return instance;
	}

	/**
	 * 消息状态接收
	 * 
	 * @param listener
	 */
	public void setMsgReceivedListerner(OnChatMsgReceivedListener listener) {
		// Only one listener is held; passing null stops forwarding in onMsgReceived.
		mMsgReceivedListenr = listener;
	}

	/**
	 * 设置聊天appid相关信息
	 * 
	 * @param appID
	 * @param token
	 */
	public static void setAppIDAndToken(String appID, String token) {
		// Persisted so that login can read both back through getConfig; a failing save is printed
		// and swallowed.
		try {
			ECPreferences.savePreference(
					ECPreferenceSettings.SETTINGS_APPKEY, appID, true);
			ECPreferences.savePreference(
					ECPreferenceSettings.SETTINGS_TOKEN, token, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置o2o服务地址
	 * 
	 * @param url
	 */
	public static void setO2OBaseUrl(String url) {
		// The field is set before saving, so getO2OBaseurl returns it even if persisting fails.
		mO2OBaseUrl = url;
		try {
			ECPreferences.savePreference(
					ECPreferenceSettings.SETTINGS_APP_O2O_BAESE_URL,
					mO2OBaseUrl, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getO2OBaseurl() {
		// A null or empty cache falls back to the stored value, or to the setting's default if
		// nothing was stored.
		if (TextUtils.isEmpty(mO2OBaseUrl)) {
			mO2OBaseUrl = ECPreferences
					.getSharedPreferences()
					.getString(
							ECPreferenceSettings.SETTINGS_APP_O2O_BAESE_URL
									.getId(),
							(String) ECPreferenceSettings.SETTINGS_APP_O2O_BAESE_URL
									.getDefaultValue());
		}
		return mO2OBaseUrl;
	}

	/**
	 * 设置图片的base_URl,用于客服系统
	 * 
	 * @param url
	 */
	public static void setImageBaseUrl(String url) {
		mImageBaseUrl = url;
		try {
			ECPreferences.savePreference(
					ECPreferenceSettings.SETTINGS_APP_IMAGE_BAESE_URL,
					mImageBaseUrl, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getImageBaseUrl() {
		if (TextUtils.isEmpty(mImageBaseUrl)) {
			mImageBaseUrl = ECPreferences
					.getSharedPreferences()
					.getString(
							ECPreferenceSettings.SETTINGS_APP_IMAGE_BAESE_URL
									.getId(),
							(String) ECPreferenceSettings.SETTINGS_APP_IMAGE_BAESE_URL
									.getDefaultValue());
		}
		return mImageBaseUrl;
	}

	/**
	 * 设置商品详情activity类名(用包括包名完全限定)
	 * 
	 * @param cls
	 *            类名
	 */
	public static void setProductDetailCalsName(String cls) {
		// Not validated here; a wrong name surfaces as a caught ClassNotFoundException in
		// gotoShopData.
		mProductDetailClsName = cls;
	}

	/**
	 * 设置相册提交photoId的详情UI的类名
	 * 
	 * @param cls
	 *            类名（包括包路径）
	 */
	public static void setChatInfoPhotoDetailClsName(String cls) {
		mPhotoDetailClsName = cls;
	}

	/**
	 * 设置webview加载页面的activity
	 * 
	 * @param cls
	 */
	public static void setWebViewActivity(String cls) {
		mWebviewActivityClsName = cls;
	}

	/**
	 * 用于B端跳转的的相册以及商品详情web连接
	 * 
	 * @param photoUrl
	 *            相册详情url
	 * @param productUrl
	 *            商品详情url
	 */
	public static void setPhotoAndProductUrlForBusiness(String photoUrl,
			String productUrl) {
		// Either value may be null, which disables the matching THEME_TWO branch of gotoShopData.
		mPhotoDetailUrlForBusiness = photoUrl;
		mProductDetailUrlForBusiness = productUrl;
	}

	/**
	 * 设置用户的nickname和头像
	 * 
	 * @param nickname
	 *            昵称
	 * @param avatarUrl
	 *            头像url
	 */
	public static void setNickNameAndAvatar(String nickname, String avatarUrl) {

		try {
			// Empty values are skipped, so the previously stored nickname or avatar stays in
			// place.
			if (!TextUtils.isEmpty(nickname)) {
				ECPreferences.savePreference(
						ECPreferenceSettings.SETTINGS_MY_NICKNAME, nickname,
						true);
			}

			if (!TextUtils.isEmpty(avatarUrl)) {
				ECPreferences.savePreference(
						ECPreferenceSettings.SETTINGS_MY_AVATAR, avatarUrl,
						true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登陆
	 * 
	 * @param userId
	 *            用户id
	 * @return
	 */
	public boolean login(String userId) {

		// An empty id returns false without touching the client user or the SDK.
		if (TextUtils.isEmpty(userId)) {
			return false;
		}

		// Written by setAppIDAndToken; if never set, the settings' defaults are used.
		String appid = getConfig(ECPreferenceSettings.SETTINGS_APPKEY);
		String token = getConfig(ECPreferenceSettings.SETTINGS_TOKEN);

		ClientUser clientUser = new ClientUser(userId);
		clientUser.setAppKey(appid);
		clientUser.setAppToken(token);
		clientUser.setLoginAuthType(mLoginAuthType);
		// The ClientUser is registered with CCPAppManager before SDK init is called. A true return
		// only means init was started; the connection outcome arrives later through
		// onConnectNotify.
		CCPAppManager.setClientUser(clientUser);
		SDKCoreHelper.init(mContext, ECInitParams.LoginMode.FORCE_LOGIN);

		return true;
	}

	/**
	 * 带回调的登录
	 * 
	 * @param userId
	 *            用户id
	 * @param listener
	 *            登录的回调
	 * @return
	 */
	public boolean login(String userId, OnLoginListener listener) {
		// The listener is stored even when login then returns false for an empty id.
		mLoginListener = listener;
		return login(userId);
	}

	/**
	 * 启动聊天界面
	 * 
	 * @param account
	 *            聊天的id
	 * @param message
	 *            初始消息
	 * @param userName
	 *            联系人名称
	 */
	public void chat(String account, String message, String userName) {

		// Nothing happens for an empty account; the other two extras are added only when
		// non-empty.
		if (!TextUtils.isEmpty(account)) {
			Intent intent = new Intent(mContext, ChattingActivity.class);
			intent.putExtra("recipients", account);

			if (!TextUtils.isEmpty(message)) {
				intent.putExtra("init_msg", message);
			}
			if (!TextUtils.isEmpty(userName)) {
				intent.putExtra("contact_user", userName);
			}
			// Android requires this flag when starting an activity from a context that is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 退出登录
	 * 
	 * @param listener
	 *            退出的监听
	 */
	public void logout(OnLogoutListener listener) {
		// The listener is only kept here; it is invoked later from onLogout.
		mLogoutListener = listener;
		SDKCoreHelper.logout();
	}

	/**
	 * 获取当前连接状态
	 * 
	 * @return
	 */
	public CHAT_CONNECT_STATUS getCurrentConnetStatus() {
		// CONNECT_SUCCESS maps to CONNECT and CONNECTING to CONNECTTING; any other state,
		// including null, maps to FAILED.
		ECDevice.ECConnectState ecState = SDKCoreHelper.getConnectState();
		return ECDevice.ECConnectState.CONNECT_SUCCESS == ecState ? CHAT_CONNECT_STATUS.CONNECT
				: ECDevice.ECConnectState.CONNECTING == ecState ? CHAT_CONNECT_STATUS.CONNECTTING
						: CHAT_CONNECT_STATUS.FAILED;
	}

	/**
	 * 获取登录的用户信息
	 * 
	 * @return
	 */
	public ClientUser getUserInfo() {
		// Returns null while the SDK has no chat manager, even if a ClientUser is registered.
		return SDKCoreHelper.getECChatManager() != null ? CCPAppManager
				.getClientUser() : null;
	}

	/**
	 * 获取服务器保存的用户信息. SDK会根据新联登录用户的信息从服务器获取昵称和性别等信息
	 */
	public void getServerUserInfo() {
		IMChattingHelper.getInstance().getPersonInfo();
	}

	/**
	 * 设置用户信息
	 * 
	 * @param nickname
	 *            昵称
	 * @param birth
	 *            生日
	 * @param clientSex
	 *            性别
	 * @param listener
	 *            监听
	 * @return
	 */
	public boolean setUserInfo(final String nickname, final long birth,
			final int clientSex, OnSetUserInfoListener listener) {

		// Stored before the checks, so it stays set when false is returned, and it is not called
		// for that attempt.
		mSetUserInfoListener = listener;

		if (SDKCoreHelper.getECChatManager() == null
				|| TextUtils.isEmpty(nickname)) {
			return false;
		}
		// The request is asynchronous; a true return only means it was sent, and the outcome goes
		// to the listener.
		SDKCoreHelper.getECChatManager().setPersonInfo(nickname, clientSex,
				"", new ECChatManager.OnSetPersonInfoListener() {

					@Override
					public void onSetPersonInfoComplete(ECError error, int version) {
						// The returned version is recorded whether the call succeeded or not.
						IMChattingHelper.getInstance().mServicePersonVersion = version;
						// Only code 200 counts as success; every other code reports false.
						if (200 == error.errorCode) {
							// 设置用户
							try {
								ClientUser clientUser = CCPAppManager
										.getClientUser();

								if (clientUser != null) {
									clientUser.setUserName(nickname);
									clientUser.setSex(clientSex);
									clientUser.setBirth(birth);
									clientUser.setpVersion(version);

									// 先存储到内存
									CCPAppManager.setClientUser(clientUser);

									// The updated user is kept in memory, serialized into
									// SETTINGS_REGIST_AUTO, and inserted as a contact row.
									ECContacts contact = new ECContacts();
									contact.setClientUser(clientUser);

									// 设置用户资料
									ECPreferences.savePreference(
											ECPreferenceSettings.SETTINGS_REGIST_AUTO,
											clientUser.toString(), true);

									
									ContactSqlManager.insertContact(contact,
											clientUser.getSex());
								}
							} catch (InvalidClassException e) {
								// After this exception the listener is still told true, because
								// the server already returned 200.
								e.printStackTrace();
							}

							if (null != mSetUserInfoListener) {
								mSetUserInfoListener.onUserInfoSet(true);
							}
						} else {
							if (null != mSetUserInfoListener) {
								mSetUserInfoListener.onUserInfoSet(false);
							}
						}
					}
				});

		return true;
	}

	/**
	 * 获取所有的会话列表
	 * 
	 * @return
	 */
	public List<Conversation> getAllConversation() {
		// Read straight from the conversation store; nothing is cached here.
		return ConversationSqlManager.getAllConversion();
	}

	/**
	 * 获取所有未读消息数目
	 * 
	 * @return
	 */
	public int getAllUnreadMsgCount() {
		return ConversationSqlManager.getInstance()
				.qureyAllSessionUnreadCount();
	}

	/**
	 * 登陆状态发生变化的接收
	 * 
	 * @param intent
	 */
	public void onConnectNotify(Intent intent) {
		LogUtil.d(TAG, "=============  onConnectNotify");

		// Only these two actions are handled; any other intent is ignored after logging.
		if ("com.hx.chatlib.Intent_Action_SDK_CONNECT".equals(intent.getAction())) {
			// -1 stands for a missing extra. Success needs both a connected state and error 200;
			// otherwise 100 reports CONNECTTING and any other present code reports FAILED. With no
			// "error" extra and no success, no callback fires.
			int error = intent.getIntExtra("error", -1);
			// 登录成功或者失败
			if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS
					&& error == 200) {

				try {
					// The account is persisted before the listener hears CONNECT; a failed save is
					// printed and the listener is still notified.
					saveAccount();
				} catch (InvalidClassException e) {
					e.printStackTrace();
				}

				LogUtil.d(TAG, "handleReceiver ok");
				// 登陆成功
				if (null != mLoginListener) {
					mLoginListener.onConnectNotify(CHAT_CONNECT_STATUS.CONNECT);
				}
			} else if (intent.hasExtra("error")) {
				if (100 == error) {
					if (null != mLoginListener) {
						mLoginListener
								.onConnectNotify(CHAT_CONNECT_STATUS.CONNECTTING);
					}
				} else {
					LogUtil.d(TAG, "login failed errorcode:[" + error + "]");
					if (null != mLoginListener) {
						mLoginListener
								.onConnectNotify(CHAT_CONNECT_STATUS.FAILED);
					}
				}
			}
		} else if ("com.hx.chatlib.Intent_ACTION_KICK_OFF".equals(intent.getAction())) {
			// The text may be null if the broadcast carried no kickoffText extra.
			String content = intent.getStringExtra("kickoffText");
			if (null != mLoginListener) {
				mLoginListener.onKickOff(content);
			}
		}
	}

	/**
	 * 接收到下线的消息的时候的操作 退出登陆
	 */
	public void onLogout() {
		// The SDK is uninitialised first, then the serialized account written by saveAccount or
		// setUserInfo is overwritten with an empty string.
		ECDevice.unInitial();
		try {
			ECPreferences.savePreference(
					ECPreferenceSettings.SETTINGS_REGIST_AUTO, "", true);
		} catch (InvalidClassException e) {
			e.printStackTrace();
		}
		// Posted to the UI thread; mLogoutListener is read when the runnable runs, not when it is
		// posted.
		ECHandlerHelper.postRunnOnUI(new Runnable() {

			@Override
			public void run() {
				if (null != mLogoutListener) {
					mLogoutListener.onLogout();
				}
			}
		});
	}

	/**
	 * 新消息的接收
	 * 
	 * @param msg
	 *            新消息内容
	 * @param hasReadMsgFormDb
	 *            是否发送数据库广播
	 */
	public void onMsgReceived(ECMessage msg, boolean hasReadMsgFormDb) {
		// Forwarded unchanged; the message is dropped when no listener is set.
		if (null != mMsgReceivedListenr) {
			mMsgReceivedListenr.onChatMsgReceived(msg, hasReadMsgFormDb);
		}
	}

	/**
	 * onConnectNotify receives CONNECT, CONNECTTING or FAILED from ChatManager.onConnectNotify,
	 * while kick-offs arrive through onKickOff instead.
	 */
	public static interface OnLoginListener {
		/**
		 * 网络连接发生变化的时候的通知
		 * 
		 * @param status
		 *            最新的连接状态
		 */
		void onConnectNotify(CHAT_CONNECT_STATUS status);

		/**
		 * 被踢
		 * 
		 * @param content
		 *            提示信息
		 */
		void onKickOff(String content);
	}

	/**
	 * Called on the UI thread, posted by onLogout.
	 */
	public static interface OnLogoutListener {
		void onLogout();
	};

	/**
	 * 新消息接收的回调。当有消息需要展示是进行回调
	 * 
	 * 
	 */
	public static interface OnChatMsgReceivedListener {

		void onChatMsgReceived(ECMessage msg, boolean hasReadMsgFormDb);
	}

	/**
	 * 设置用户信息的监听
	 */
	public static interface OnSetUserInfoListener {
		void onUserInfoSet(boolean isSuccess);
	}

	/**
	 * 在聊天界面处理商品详情消息内容
	 * 
	 * @param data
	 *            自定义类型中的data型
	 */
	public void gotoShopData(final String data) {

		// Logs the raw payload before parsing.
		Log.i("ChatManager", "====== shopData:" + data);
		try {

			// Malformed JSON or a missing required key throws here or below; the final catch
			// swallows it, and nothing is launched.
			JSONObject jsonObj = new JSONObject(data);
			String productId = null;
			String msgType = null;
			// 消息类型
			if (!jsonObj.isNull("msgType")) {
				msgType = jsonObj.getString("msgType");
			}

			if (!TextUtils.isEmpty(msgType)) {
				if (msgType.equals("1")) {
					// org.json's getString also returns numeric values as text, e.g. 123 gives
					// "123".
					productId = jsonObj.getString("productGoodsId");
					if (TextUtils.isEmpty(productId)) {
						int id = jsonObj.getInt("productGoodsId");
						productId = String.valueOf(id);
					}
					if (!TextUtils.isEmpty(productId)) {
						// 是否是定制品
						String productType = jsonObj.getString("pgType");

						// THEME_ONE opens the configured product detail activity with pdtId and
						// productType extras.
						if (mUITheme == CHAT_UI_STYLE.THEME_ONE) {
							if (!TextUtils.isEmpty(mProductDetailClsName)
									&& !TextUtils.isEmpty(productId)) {
								Intent intent = new Intent(mContext, Class
										.forName(mProductDetailClsName));
								Bundle bundle = new Bundle();
								bundle.putString("pdtId", productId);
								if (productType == null) {
									productType = "0";
								}
								bundle.putString("productType", productType);
								intent.putExtras(bundle);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
							}
						} else {
							if (mUITheme == CHAT_UI_STYLE.THEME_TWO) {
								// THEME_TWO only handles productType "0", e.g. id "123" with
								// format "item?id=%s" loads "item?id=123" in the web view
								// activity.
								if (!TextUtils.isEmpty(productId)
										&& "0".equals(productType)
										&& !TextUtils
												.isEmpty(mWebviewActivityClsName)
										&& !TextUtils
												.isEmpty(mProductDetailUrlForBusiness)) {
									Intent intent = new Intent(mContext, Class
											.forName(mWebviewActivityClsName));
									String httpUrl = String
											.format(mProductDetailUrlForBusiness,
													productId);

									intent.putExtra("HX_WEB_URI_KEY",
											httpUrl);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(intent);
								}
							}
						}
					}
				} else if (msgType.equals("2")) {

					// THEME_ONE passes the whole raw JSON to the photo detail activity under
					// "data".
					if (mUITheme == CHAT_UI_STYLE.THEME_ONE) {
						if (!TextUtils.isEmpty(mPhotoDetailClsName)) {
							Intent intent = new Intent(mContext,
									Class.forName(mPhotoDetailClsName));
							intent.putExtra("data", data);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
						}
					} else if (mUITheme == CHAT_UI_STYLE.THEME_TWO) {
						// Same lookup as the product id, but the int fallback accepts only
						// positive ids.
						String photoId = jsonObj.getString("photoId");
						if (TextUtils.isEmpty(photoId)) {
							int id = jsonObj.getInt("photoId");
							photoId = id > 0 ? String.valueOf(id) : null;
						}

						if (!TextUtils.isEmpty(photoId)
								&& !TextUtils
										.isEmpty(mWebviewActivityClsName)
								&& !TextUtils
										.isEmpty(mPhotoDetailUrlForBusiness)) {
							Intent intent = new Intent(mContext, Class
									.forName(mWebviewActivityClsName));
							String httpUrl = String.format(
									mPhotoDetailUrlForBusiness,
									String.valueOf(photoId));

							intent.putExtra("HX_WEB_URI_KEY", httpUrl);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
						}
					}
				} else if (msgType.equals("3")) {
					String promotionId = jsonObj.getString("promotionId");
					if (TextUtils.isEmpty(promotionId)) {
						int id = jsonObj.getInt("promotionId");
						promotionId = id > 0 ? String.valueOf(id) : null;
					}

					if (!TextUtils
							.isEmpty(mWebviewActivityClsName)) {
						// promotionId is not checked for emptiness; only the web view class name
						// gates the launch.
						String o2oUrl = getO2OBaseurl()
								+ String.format(PROMOTION_URL, promotionId);
						
						Intent intent = new Intent(mContext, Class.forName(mWebviewActivityClsName));
						// The URL extra key depends on the theme: "url" for THEME_ONE,
						// "HX_WEB_URI_KEY" for THEME_TWO, and none for THEME_NONE.
						if (mUITheme == CHAT_UI_STYLE.THEME_ONE) {
							intent.putExtra("url",
									o2oUrl);
						} else if (mUITheme == CHAT_UI_STYLE.THEME_TWO) {
							intent.putExtra("HX_WEB_URI_KEY",
									o2oUrl);
						}
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				}
			}
		} catch (Exception e) {
			// Also catches ClassNotFoundException from Class.forName, so a wrong class name just
			// prints a trace.
			e.printStackTrace();
		}
	}

	/**
	 * Nothing in this class produces KICK_OFF; kick-offs reach listeners through onKickOff.
	 */
	public static enum CHAT_CONNECT_STATUS {
		CONNECTTING, CONNECT, FAILED, KICK_OFF
	}

	/**
	 * The cast assumes the setting's default value is a String; a different type would throw
	 * ClassCastException.
	 */
	private String getConfig(ECPreferenceSettings preferenceSettings) {
		SharedPreferences sharedPreferences = ECPreferences
				.getSharedPreferences();
		return sharedPreferences.getString(preferenceSettings.getId(),
				(String) preferenceSettings.getDefaultValue());
	}

	/**
	 * 保存登录账户信息
	 * 
	 * @throws InvalidClassException
	 */
	private void saveAccount() throws InvalidClassException {
		// Does nothing without a registered user; otherwise the same user is set again and its
		// toString is persisted. The exception propagates to onConnectNotify, which prints it.
		ClientUser kitUser = CCPAppManager.getClientUser();
		// 正式的账号信息
		if (kitUser != null) {
			CCPAppManager.setClientUser(kitUser);
			ECPreferences.savePreference(
					ECPreferenceSettings.SETTINGS_REGIST_AUTO,
					kitUser.toString(), true);
		}
	}
}
