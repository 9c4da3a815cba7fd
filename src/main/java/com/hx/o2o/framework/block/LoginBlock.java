/*
 * Keeps the logged-in user's profile in two places: the static UserDataManager.mUserProfile in
 * memory and SharedPreferences fields that survive a process restart. saveUserProfile writes both
 * copies and registers a JPush tag built from the user key. getUserProfile prefers the memory copy
 * and otherwise rebuilds it from preferences, treating an empty session id as logged out.
 * checkLogin, Logout and clearCache build on the same markers: the session id plus the memory copy
 * decide whether a user counts as logged in. clearWebViewCache removes WebView cookies as part of
 * logging out.
 */
package com.hx.o2o.framework.block;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.block.thirdpartylogin.ThirdPartyLoginManager;
import com.hx.o2o.framework.constant.GlobalConstants;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.PreferencesUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * @描述: 登录业务类
 * @文件名: LoginBlock.java
 */
public class LoginBlock extends BaseBlock {

	public static final String USER_PROFILE = "UserProfile";

	public LoginBlock(Context context) {
		super(context);
	}

	/**
	 * The memory copy is assigned before anything can fail. A null profile therefore clears
	 * mUserProfile, then throws on the first getter and leaves preferences unchanged, and the
	 * exception is only printed.
	 */
	@SuppressLint("CommitPrefEdits")
	public void saveUserProfile(UserProfileBean userProfile) {
		try {
			UserDataManager.mUserProfile = userProfile;
			SharedPreferences mPreferences = context.getSharedPreferences(
					PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = mPreferences.edit();
			ContentUtil.makeLog(context,"userProfile.nikeNm", userProfile.getNickNm());
			ContentUtil.makeLog(context,"userProfile.userKey", userProfile.getUserKey());
			ContentUtil.makeLog(context,"userProfile.gender", userProfile.getGender());
			ContentUtil.makeLog(context,"userProfile.account", userProfile.getAccount());
			ContentUtil.makeLog(context,"userProfile.avatar", userProfile.getAvatar());
			// The session id written here is the key getUserProfile tests to decide whether stored
			// data counts as a login.
			editor.putString(PreferencesUtils.SESSION_ID,
					userProfile.getSessionId());
			editor.putString(PreferencesUtils.NICK_NAME,
					userProfile.getNickNm());
			editor.putString(PreferencesUtils.USER_KEY,
					userProfile.getUserKey());
			editor.putString(PreferencesUtils.GENDER, userProfile.getGender());
			editor.putString(PreferencesUtils.AVATAR, userProfile.getAvatar());
			editor.putString(PreferencesUtils.LAST_ACCOUNT,
					userProfile.getAccount());
			editor.commit();
			Set<String> tag = new HashSet<String>();
			// The push tag prefix follows the environment flag, so user key "u1" becomes "test_u1"
			// or "formal_u1".
			if (GlobalConstants.isTest) {
				tag.add("test_" + userProfile.getUserKey());
			} else {
				tag.add("formal_" + userProfile.getUserKey());
			}
			JPushInterface
					.setTags(context, tag, new TagAliasCallback() {

						@Override
						public void gotResult(int responseCode, String alias, Set<String> tags) {
							// 设置失败时重试一次
							if (responseCode != 0) {
								JPushInterface
										.setTags(context, tags, null);
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public UserProfileBean getUserProfile() {
		UserProfileBean userProfile = null;
		try {
			// An in-memory profile is returned as is, without rereading preferences.
			if (UserDataManager.mUserProfile != null) {
				userProfile = UserDataManager.mUserProfile;
			} else {
				userProfile = new UserProfileBean();
				String sessionId = PreferencesUtils.getString(context,
						PreferencesUtils.SESSION_ID);
				// With no stored session id the result is null. Otherwise every field is read and
				// the profile is cached in memory for later calls.
				if (!TextUtils.isEmpty(sessionId)) {
					userProfile.setSessionId(sessionId);
					String nick = PreferencesUtils.getString(context,
							PreferencesUtils.NICK_NAME);
					userProfile.setNickNm(nick);
					String userKey = PreferencesUtils.getString(context,
							PreferencesUtils.USER_KEY);
					userProfile.setUserKey(userKey);
					String lastAccount = PreferencesUtils.getString(context,
							PreferencesUtils.LAST_ACCOUNT);
					userProfile.setAccount(lastAccount);
					String avatar = PreferencesUtils.getString(context,
							PreferencesUtils.AVATAR);
					userProfile.setAvatar(avatar);
					String gender = PreferencesUtils.getString(context,
							PreferencesUtils.GENDER);
					userProfile.setGender(gender);
					UserDataManager.mUserProfile = userProfile;
				} else {
					userProfile = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while rebuilding is reported as "not logged in".
			userProfile = null;
		}
		return userProfile;
	}

	public String getuserAvatar() {
		return PreferencesUtils
				.getString(context, PreferencesUtils.AVATAR);
	}

	/**
	 * Preferences are updated first. If no memory copy exists yet, the next getUserProfile picks
	 * up the new avatar from preferences.
	 */
	public void saveUserAvatar(String avatarUrl) {
		SharedPreferences mPreferences = context.getSharedPreferences(
				PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE);
		mPreferences.edit().putString(PreferencesUtils.AVATAR, avatarUrl)
				.commit();
		if (UserDataManager.mUserProfile != null) {
			UserDataManager.mUserProfile.setAvatar(avatarUrl);
		}
	}

	/**
	 * Steps run in order inside one outer try, so an exception in chat logout skips going home,
	 * the cookie clearing and the third-party logout.
	 */
	public void Logout() {
		try
		{
			UserDataManager.mUserProfile = null;
			UserDataManager.sessionId = "";
			PreferencesUtils.putString(context,
					PreferencesUtils.SESSION_ID, "");
			ChatBlock2 chatblock = new ChatBlock2(context);
			chatblock.logout();
			// 仅当context为HXBaseActivity时返回首页
			try{
				// The cast throws ClassCastException when the context is not an HXBaseActivity.
				// The inner catch lets the remaining logout steps still run, and the call itself
				// goes through the static mainActivity.
				HXBaseActivity baseActivity=(HXBaseActivity)context;
				HXBaseActivity.mainActivity.backToHome();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			clearWebViewCache();
			ThirdPartyLoginManager.doLogout(context);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Any non-empty in-memory session id, including null, counts as logged in without reading
	 * preferences. Only "" falls back to getUserProfile.
	 */
	public boolean checkLogin() {
		boolean result = true;
		try {
			if ("".equals(UserDataManager.sessionId)) {
				UserProfileBean userProfile = getUserProfile();
				if (userProfile == null) {
					result = false;
				}
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Clears the same login markers as Logout but skips chat logout, going home and third-party
	 * logout.
	 */
	public void clearCache() {
		UserDataManager.sessionId = "";
		PreferencesUtils.putString(context, PreferencesUtils.SESSION_ID, "");
		UserDataManager.mUserProfile = null;
		clearWebViewCache();
	}

	/**
	 * @描述: 清除WebView缓存
	 * @参数:
	 * @返回: void
	 */
	public void clearWebViewCache() {
		// Removes every cookie from the WebView cookie store, so web pages lose their session
		// cookies as well.
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie();
	}
}
