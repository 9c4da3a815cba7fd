/*
 * Part of the stand-in for the app's backend (see StandInServer): the interfaces of the system messages and chat history.
 */
package com.hx.o2o.server;

import com.hx.o2o.framework.constant.HttpConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MessageEndpoints implements Endpoints {

	public void register(StandInServer server) {
		server.on(HttpConstant.ROBOT_MSG_LIST_URL, this::systemList);
		server.on(HttpConstant.CHAT_HISTORY_URL, this::chatHistory);
	}

	/** A page of SystemMsg, newest first: the messages to everyone and those to the logged-in user. */
	private Reply systemList(Request req) {
		Map<String, Object> user = req.user();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> msg : req.state().table("messages")) {
			Object to = msg.get("userId");
			if (to == null || (user != null && State.same(to, user.get("userId")))) {
				rows.add(State.pick(msg, "title", "promotionInfo", "sendTime", "subsequentPerformance"));
			}
		}
		Collections.reverse(rows);
		return Reply.page(req, rows);
	}

	/** A page of the chat messages (Message) between the logged-in user and slaveUserId, oldest first. */
	private Reply chatHistory(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		String me = State.str(user.get("userId"));
		String other = req.param("slaveUserId", "");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> msg : req.state().table("chats")) {
			String from = State.str(msg.get("sendUserKey"));
			String to = State.str(msg.get("receiveUserKey"));
			if ((me.equals(from) && other.equals(to)) || (me.equals(to) && other.equals(from))) {
				rows.add(msg);
			}
		}
		return Reply.page(req, rows);
	}
}
