/*
 * Part of the stand-in for the app's backend (see StandInServer): the account interfaces. Login
 * checks the stored password and opens a session whose id the app then sends as
 * APP_SYSTEM_SESSION_ID.
 */
package com.hx.o2o.server;

import com.hx.o2o.framework.constant.HttpConstant;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccountEndpoints implements Endpoints {

	public void register(StandInServer server) {
		server.on(HttpConstant.loginURL, this::login);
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
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("sessionId", req.state().login(user));
		data.put("userId", State.str(user.get("userId")));
		data.put("userName", State.str(user.get("nickname")));
		data.put("gender", State.str(user.get("gender")));
		return Reply.data(data);
	}
}
