/*
 * Declares user account calls, each returning a ServiceResult: checkLogin and checkQQWXLogin
 * returning UserInfo, registration, lookups by numeric id, mobile phone, account string or the two
 * login ids, a password reset, nickname and phone availability checks, two sendVerityPhoneKey
 * variants returning String, and Map-valued account and message summaries for a user id.
 */
package com.o2o.api.service.user;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.user.UserInfo;

import java.util.Map;

public interface UserServiceApi {

	/**
	 * 根据用户名或电话以及密码校验用户
	 * @param userInfo 前端传后来的 userInfo 信息
	 * @return
	 */
	ServiceResult<UserInfo> checkLogin(UserInfo userInfo);

	/**
	 * The password is passed as its own argument rather than inside the UserInfo.
	 */
	ServiceResult<Boolean> addUser(UserInfo userInfo, String password);

	ServiceResult<Boolean> isUseful(String mobilephone);

	ServiceResult<Boolean> updateUserInfo(UserInfo userinfo);

	ServiceResult<UserInfo> getUserInfoByID(int userId);

	ServiceResult<UserInfo> getUserInfoAndPsdByID(int userId);

	ServiceResult<Boolean> resetPassword(int userid, String password);

	ServiceResult<String> sendVerityPhoneKey(String phone);

	/**
	 * Takes an extra paramType string beyond the phone argument that sendVerityPhoneKey accepts.
	 */
	ServiceResult<String> sendVerityPhoneKeyType(String phone, String paramType);

	ServiceResult<Map<String, Object>> getUserAccount(Integer userId);

	/**
	 * 检验昵称是否可以使用
	 * @param nickname
	 * @return
	 */
	ServiceResult<Boolean> checkNicknameUseful(String nickname);
	/**
	 * 通过手机号获取用户ID
	 * @param mobilePhone
	 * @return
	 */
	ServiceResult<String> getUserIdByMobilephone(String mobilePhone);
	/**
	 * 根据账号获取用户信息
	 * @param account
	 * @return
	 */
	ServiceResult<UserInfo> getUserByEmailOrPhone(String account);

	ServiceResult<UserInfo> checkQQWXLogin(UserInfo userInfo);

	ServiceResult<Map<String, Object>> getUserMessage(Integer userId);

    ServiceResult<String> bindTempUserBonus(String anonymousCode, Integer userId);

	ServiceResult<UserInfo> getUserInfoByQQWXUnion(String qqloginId, String wexinId);
}
