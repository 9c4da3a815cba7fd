/*
 * Stores chat messages in im_message, one row per message id, and rebuilds ECMessage objects from
 * them. insertMessage flattens the body into text or a file URL and stores type, direction and
 * status as enum ordinals. updateState rewrites the status once a send completes. queryMessages
 * reads one session back in time order, mapping the ordinals back to enums. When logged out,
 * writes are skipped and the query returns an empty list.
 */
package com.hx.chatlib.framework.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息存储
 */
public class IMessageSqlManager extends AbstractSQLManager {

	public static void insertMessage(ECMessage msg) {
		SQLiteDatabase db = sqliteDB();
		if (db == null) {
			return;
		}
		String text = null;
		String fileUrl = null;
		// Text bodies fill the text column; file bodies fill fileUrl, using the remote URL if
		// present and the local one otherwise. Any other body leaves both null.
		if (msg.getBody() instanceof ECTextMessageBody) {
			text = ((ECTextMessageBody) msg.getBody()).getMessage();
		} else if (msg.getBody() instanceof ECFileMessageBody) {
			ECFileMessageBody body = (ECFileMessageBody) msg.getBody();
			fileUrl = body.getRemoteUrl() != null ? body.getRemoteUrl() : body.getLocalUrl();
		}
		// REPLACE means a second insert with the same id overwrites the earlier row instead of
		// failing.
		db.execSQL("INSERT OR REPLACE INTO im_message (msgid, sessionId, sender, msgType, text, userData, fileUrl,"
				+ " box_type, state, serverTime) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {
				msg.getMsgId(), msg.getSessionId(), msg.getFrom(), msg.getType().ordinal(), text,
				msg.getUserData(), fileUrl, msg.getDirection().ordinal(), msg.getMsgStatus().ordinal(),
				msg.getMsgTime() });
	}

	public static void updateState(String msgId, ECMessage.MessageStatus status) {
		SQLiteDatabase db = sqliteDB();
		if (db != null) {
			// An id with no row changes nothing.
			db.execSQL("UPDATE im_message SET state = ? WHERE msgid = ?", new Object[] { status.ordinal(), msgId });
		}
	}

	/**
	 * 会话的所有消息, 按时间排列
	 */
	public static List<ECMessage> queryMessages(String sessionId) {
		List<ECMessage> list = new ArrayList<ECMessage>();
		SQLiteDatabase db = sqliteDB();
		if (db == null) {
			return list;
		}
		// rowid breaks ties between equal times, so messages with the same time keep their
		// insertion order.
		Cursor cursor = db.rawQuery("SELECT msgid, sender, msgType, text, userData, fileUrl, box_type, state,"
				+ " serverTime FROM im_message WHERE sessionId = ? ORDER BY serverTime, rowid",
				new String[] { sessionId });
		try {
			while (cursor.moveToNext()) {
				// The stored ordinal is mapped back through values(), so it depends on the enum
				// order being the same as when the row was written.
				ECMessage.Type type = ECMessage.Type.values()[cursor.getInt(2)];
				ECMessage msg = ECMessage.createECMessage(type);
				msg.setMsgId(cursor.getString(0));
				msg.setFrom(cursor.getString(1));
				msg.setSessionId(sessionId);
				// Only TXT gets its text back. Every other type becomes a file body whose remote
				// URL is the stored fileUrl.
				if (type == ECMessage.Type.TXT) {
					msg.setBody(new ECTextMessageBody(cursor.getString(3)));
				} else {
					ECFileMessageBody body = new ECFileMessageBody();
					body.setRemoteUrl(cursor.getString(5));
					msg.setBody(body);
				}
				msg.setUserData(cursor.getString(4));
				// The direction decides whether the chat list shows the message on the left or the
				// right.
				msg.setDirection(ECMessage.Direction.values()[cursor.getInt(6)]);
				msg.setMsgStatus(ECMessage.MessageStatus.values()[cursor.getInt(7)]);
				msg.setMsgTime(cursor.getLong(8));
				list.add(msg);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
