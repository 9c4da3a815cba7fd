/*
 * Part of the stand-in for the app's backend (see StandInServer): the account interfaces. Login
 * checks the stored password and opens a session whose id the app then sends as
 * APP_SYSTEM_SESSION_ID. Registration, password recovery and a new phone number go through a check
 * code that the server keeps per phone number (in the "checkCodes" table) and hands back to the app
 * as the code's text, since no SMS can be sent; third-party logins are matched by the provider's id
 * (the "thirdPartyUsers" table).
 */
package com.hx.o2o.server;

import com.hx.o2o.framework.constant.HttpConstant;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountEndpoints implements Endpoints {

	public void register(StandInServer server) {
		server.on(HttpConstant.loginURL, this::login);
		server.on(HttpConstant.sendMessageURL, this::sendRegisterCode);
		server.on(HttpConstant.registerURL, this::registerUser);
		server.on(HttpConstant.NEW_PHONE_CHECK_URL, this::checkPhone);
		server.on(HttpConstant.SEND_SMS_URL, this::smsNumber);
		server.on(HttpConstant.forgetSendPasswordURL, this::sendFindPasswordCode);
		server.on(HttpConstant.findpasswordURL, this::findPassword);
		server.on(HttpConstant.EDIT_PERSONAL_INFO_URL, this::editInfo);
		server.on(HttpConstant.EDIT_PASSWORD_URL, this::editPassword);
		server.on(HttpConstant.SEND_MESSAGE_URL, this::sendPhoneCode);
		server.on(HttpConstant.ADD_APP_FEED_BACK_URL, this::addFeedback);
		server.on(HttpConstant.GET_VERSION, this::version);
		server.on(HttpConstant.QQ_LOGIN_CHECK_URL, req -> thirdPartyCheck(req, "qq", "openId"));
		server.on(HttpConstant.WEIXIN_LOGIN_CHECK_URL, req -> thirdPartyCheck(req, "weixin", "wxCode"));
		server.on(HttpConstant.THIRD_PARTY_LOGIN_SEND_CHECKSUM_URL, this::sendThirdPartyCode);
		server.on(HttpConstant.QQ_LOGIN_REGISTER_URL, this::thirdPartyRegister);
		server.on(HttpConstant.WEIXIN_LOGIN_REGISTER_URL, this::thirdPartyRegister);
	}

	/**
	 * loginVO.account (account or mobile phone), loginVO.password (as typed; the request also
	 * carries a "sign" of its parameters, not checked here) -> data: sessionId, userId, userName,
	 * gender; a failure with its reason for an unknown account or a wrong password.
	 */
	private Reply login(Request req) {
		String account = req.param("loginVO.account", "");
		Map<String, Object> user = req.state().find("users", "account", account);
		if (user == null) {
			user = req.state().find("users", "mobilephone", account);
		}
		if (user == null) {
			return Reply.fail("账号不存在");
		}
		if (!State.str(user.get("password")).equals(req.param("loginVO.password"))) {
			return Reply.fail("密码错误");
		}
		return Reply.data(session(req.state(), user));
	}

	/** What a login hands back: a new session and the user's name and gender. */
	private static Map<String, Object> session(State state, Map<String, Object> user) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("sessionId", state.login(user));
		data.put("userId", State.str(user.get("userId")));
		data.put("userName", State.str(user.get("nickname")));
		data.put("gender", State.str(user.get("gender")));
		return data;
	}

	/** A new check code for the phone and the purpose, replacing an earlier one. */
	private static String newCode(State state, String phone, String scene) {
		List<Map<String, Object>> codes = state.table("checkCodes");
		codes.removeIf(c -> State.same(c.get("mobilephone"), phone) && State.same(c.get("scene"), scene));
		String code = String.valueOf(100000 + state.nextId() % 900000);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("mobilephone", phone);
		row.put("scene", scene);
		row.put("code", code);
		codes.add(row);
		return code;
	}

	private static boolean codeSent(State state, String phone, String scene) {
		for (Map<String, Object> c : state.select("checkCodes", "mobilephone", phone)) {
			if (State.same(c.get("scene"), scene)) {
				return true;
			}
		}
		return false;
	}

	private static Map<String, Object> userByPhone(State state, String phone) {
		Map<String, Object> user = state.find("users", "mobilephone", phone);
		return user != null ? user : state.find("users", "account", phone);
	}

	/** registerVO.mobilephone -> data.validate, the code to type; fails for a registered number. */
	private Reply sendRegisterCode(Request req) {
		String phone = req.param("registerVO.mobilephone", "");
		if (phone.length() != 11) {
			return Reply.fail("手机号格式不正确");
		}
		if (userByPhone(req.state(), phone) != null) {
			return Reply.fail("该手机号已注册");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("validate", newCode(req.state(), phone, "register"));
		return Reply.data("验证码已发送", data);
	}

	/**
	 * registerVO.mobilephone, password, repassword (after a code was sent to the number) -> a new
	 * user, logged in: message "注册成功" and the data of a login.
	 */
	private Reply registerUser(Request req) {
		State state = req.state();
		String phone = req.param("registerVO.mobilephone", "");
		String password = req.param("registerVO.password", "");
		if (userByPhone(state, phone) != null) {
			return Reply.fail("该手机号已注册");
		}
		if (!codeSent(state, phone, "register")) {
			return Reply.fail("请先获取验证码");
		}
		if (password.length() < 6 || !password.equals(req.param("registerVO.repassword"))) {
			return Reply.fail("两次输入的密码不一致");
		}
		Map<String, Object> user = newUser(state, phone, password, phone);
		return Reply.data("注册成功", session(state, user));
	}

	private static Map<String, Object> newUser(State state, String phone, String password, String nickname) {
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("userId", state.nextId());
		user.put("account", phone);
		user.put("password", password);
		user.put("nickname", nickname);
		user.put("gender", 1);
		user.put("mobilephone", phone);
		user.put("imgUrl", "");
		user.put("availableAmount", 0.0);
		user.put("availableCoupon", 0.0);
		user.put("credit", 0);
		user.put("signCount", 0);
		state.table("users").add(user);
		return user;
	}

	/** mobilephone (mcc, mnc) -> data: the number to send the registration SMS to; fails when taken. */
	private Reply checkPhone(Request req) {
		if (userByPhone(req.state(), req.param("mobilephone", "")) != null) {
			return Reply.fail("该手机号已注册");
		}
		return Reply.data("10690000" + req.param("mnc", "00"));
	}

	/** Asked after the app sent its registration SMS: how many are waiting (none reach here). */
	private Reply smsNumber(Request req) {
		return Reply.data(0);
	}

	/**
	 * mobilephone of a registered user -> message, "comment" (a session for the recovery) and
	 * data.validate, the code to type.
	 */
	private Reply sendFindPasswordCode(Request req) {
		String phone = req.param("mobilephone", "");
		Map<String, Object> user = userByPhone(req.state(), phone);
		if (user == null) {
			return Reply.fail("该手机号未注册");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("validate", newCode(req.state(), phone, "find"));
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("ok", true);
		reply.put("message", "验证码已发送");
		reply.put("comment", req.state().login(user));
		reply.put("data", data);
		return Reply.fields(reply);
	}

	/** registerVO.mobilephone, password, repassword after a recovery code -> the new password, data.sessionId. */
	private Reply findPassword(Request req) {
		State state = req.state();
		String phone = req.param("registerVO.mobilephone", "");
		Map<String, Object> user = userByPhone(state, phone);
		String password = req.param("registerVO.password", "");
		if (user == null || !codeSent(state, phone, "find")) {
			return Reply.fail("验证失败");
		}
		if (password.length() < 6 || !password.equals(req.param("registerVO.repassword"))) {
			return Reply.fail("两次输入的密码不一致");
		}
		state.select("checkCodes", "mobilephone", phone).forEach(state.table("checkCodes")::remove);
		user.put("password", password);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("sessionId", state.login(user));
		return Reply.data("修改成功", data);
	}

	/** userInfo.nickname / gender / mobilephone / imgUrl, whichever is sent, for the session's user. */
	private Reply editInfo(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		String phone = req.param("userInfo.mobilephone");
		if (phone != null) {
			Map<String, Object> other = userByPhone(req.state(), phone);
			if (other != null && other != user || !codeSent(req.state(), phone, "phone")) {
				return Reply.fail("手机号验证失败");
			}
			user.put("mobilephone", phone);
		}
		if (req.param("userInfo.nickname") != null) {
			user.put("nickname", req.param("userInfo.nickname"));
		}
		if (req.param("userInfo.gender") != null) {
			user.put("gender", req.intParam("userInfo.gender", 0));
		}
		if (req.param("userInfo.imgUrl") != null) {
			user.put("imgUrl", req.param("userInfo.imgUrl"));
		}
		return Reply.ok("修改成功");
	}

	/** oldpsd, newpsd, repassword for the session's user. */
	private Reply editPassword(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		if (!State.str(user.get("password")).equals(req.param("oldpsd"))) {
			return Reply.fail("原密码错误");
		}
		String password = req.param("newpsd", "");
		if (password.length() < 6 || !password.equals(req.param("repassword"))) {
			return Reply.fail("两次输入的密码不一致");
		}
		user.put("password", password);
		return Reply.ok("修改成功");
	}

	/** mobilephone, the logged-in user's new number -> data: the code to type; fails for anything but 11 digits. */
	private Reply sendPhoneCode(Request req) {
		if (req.user() == null) {
			return Reply.noLogin();
		}
		String phone = req.param("mobilephone", "");
		if (!phone.matches("\\d{11}")) {
			return Reply.fail("手机号格式不正确");
		}
		if (userByPhone(req.state(), phone) != null) {
			return Reply.fail("该手机号已注册");
		}
		return Reply.data(newCode(req.state(), phone, "phone"));
	}

	/** appfeedback.* -> a stored row in "feedbacks" (with the user when logged in). */
	private Reply addFeedback(Request req) {
		String content = req.param("appfeedback.feedbackContent", "");
		if (content.trim().isEmpty()) {
			return Reply.fail("请输入反馈内容");
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("id", req.state().nextId());
		Map<String, Object> user = req.user();
		row.put("userId", user == null ? null : user.get("userId"));
		for (String key : new String[] { "device", "appType", "appVersion", "cityName", "feedbackContent" }) {
			row.put(key, req.param("appfeedback." + key));
		}
		req.state().table("feedbacks").add(row);
		return Reply.ok("提交成功");
	}

	/**
	 * versionCode (the app's version name), phoneType -> data.old: that version's row, data.new:
	 * the latest row of the phone type (null when unknown).
	 */
	private Reply version(Request req) {
		String type = req.param("phoneType", "2");
		Map<String, Object> old = null;
		Map<String, Object> latest = null;
		for (Map<String, Object> v : req.state().select("versions", "versionType", type)) {
			if (State.same(v.get("versionCode"), req.param("versionCode"))) {
				old = v;
			}
			if (latest == null || State.num(v.get("id")) > State.num(latest.get("id"))) {
				latest = v;
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("old", old == null ? null : strings(old));
		data.put("new", latest == null ? null : strings(latest));
		return Reply.data(data);
	}

	private static Map<String, Object> strings(Map<String, Object> row) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : row.entrySet()) {
			out.put(e.getKey(), State.str(e.getValue()));
		}
		return out;
	}

	/**
	 * The provider's id (QQ openId, WeChat wxCode) -> ok with the login data when it is bound to a
	 * user; else ok false with data: a session under which the app registers the binding.
	 */
	private Reply thirdPartyCheck(Request req, String provider, String idParam) {
		State state = req.state();
		String id = req.param(idParam, "");
		if (id.isEmpty()) {
			return Reply.fail("登录失败");
		}
		for (Map<String, Object> bound : state.select("thirdPartyUsers", "provider", provider)) {
			if (State.same(bound.get("thirdId"), id)) {
				return Reply.data(session(state, state.find("users", "userId", bound.get("userId"))));
			}
		}
		String pending = "3rd" + state.nextId();
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("session", pending);
		row.put("provider", provider);
		row.put("thirdId", id);
		row.put("nickname", req.param("nickname", provider + id));
		state.table("thirdPartyPending").add(row);
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("ok", false);
		reply.put("message", "");
		reply.put("data", pending);
		return Reply.fields(reply);
	}

	/** mobilePhone -> data.validate, the code to type when binding a third-party login. */
	private Reply sendThirdPartyCode(Request req) {
		String phone = req.param("mobilePhone", "");
		if (phone.length() != 11) {
			return Reply.fail("手机号格式不正确");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("validate", newCode(req.state(), phone, "thirdParty"));
		return Reply.data("验证码已发送", data);
	}

	/**
	 * mobilePhone (checked by its code in the app, after a code was sent here) under the pending
	 * session from the check -> the provider bound to the user of that phone (a new user when
	 * there is none), logged in.
	 */
	private Reply thirdPartyRegister(Request req) {
		State state = req.state();
		Map<String, Object> pending = state.find("thirdPartyPending", "session", req.param(Request.SESSION, ""));
		String phone = req.param("mobilePhone", "");
		if (pending == null) {
			return Reply.fail("登录已过期,请重新登录");
		}
		if (!codeSent(state, phone, "thirdParty")) {
			return Reply.fail("请先获取验证码");
		}
		Map<String, Object> user = userByPhone(state, phone);
		if (user == null) {
			user = newUser(state, phone, "", State.str(pending.get("nickname")));
		}
		Map<String, Object> bound = new LinkedHashMap<String, Object>();
		bound.put("provider", pending.get("provider"));
		bound.put("thirdId", pending.get("thirdId"));
		bound.put("userId", user.get("userId"));
		state.table("thirdPartyUsers").add(bound);
		state.table("thirdPartyPending").remove(pending);
		return Reply.data(session(state, user));
	}
}
