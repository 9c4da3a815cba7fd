/*
 * Maintains im_thread, which has one row per session holding the last message's type, preview and
 * time plus an unread count. updateSession runs for each sent or received message and raises the
 * count only when told to, and setRead sets it back to zero. getAllConversion joins contacts to
 * add the peer's name and avatar, newest first; qureyAllSessionUnreadCount adds up the counts.
 * When logged out, every method does nothing or returns an empty list or 0.
 */
package com.hx.chatlib.framework.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hx.chatlib.module.chatting.model.Conversation;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话存储: 每个会话的最后一条消息和未读数
 */
public class ConversationSqlManager extends AbstractSQLManager {

	/**
	 * Only qureyAllSessionUnreadCount needs an instance; the other methods are static.
	 */
	private static ConversationSqlManager sInstance;

	public static synchronized ConversationSqlManager getInstance() {
		if (sInstance == null) {
			sInstance = new ConversationSqlManager();
		}
		return sInstance;
	}

	/**
	 * 所有会话, 最近的在前; 未登录时为空
	 */
	public static List<Conversation> getAllConversion() {
		List<Conversation> list = new ArrayList<Conversation>();
		SQLiteDatabase db = sqliteDB();
		if (db == null) {
			return list;
		}
		// LEFT JOIN keeps sessions that have no contact row; their name and avatar then read as
		// null.
		Cursor cursor = db.rawQuery("SELECT t.sessionId, c.username, c.avatar, t.content, t.msgType, t.dateTime,"
				+ " t.unreadCount FROM im_thread t LEFT JOIN contacts c ON c.contact_id = t.sessionId"
				+ " ORDER BY t.dateTime DESC", null);
		try {
			// The column indexes follow the order of the SELECT list.
			while (cursor.moveToNext()) {
				Conversation conversation = new Conversation();
				conversation.setSessionId(cursor.getString(0));
				conversation.setUsername(cursor.getString(1));
				conversation.setAvatar(cursor.getString(2));
				conversation.setContent(cursor.getString(3));
				conversation.setMsgType(cursor.getInt(4));
				conversation.setDateTime(cursor.getLong(5));
				conversation.setUnreadCount(cursor.getInt(6));
				list.add(conversation);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 所有会话的未读消息数
	 */
	public int qureyAllSessionUnreadCount() {
		SQLiteDatabase db = sqliteDB();
		if (db == null) {
			return 0;
		}
		Cursor cursor = db.rawQuery("SELECT SUM(unreadCount) FROM im_thread", null);
		try {
			// moveToFirst fails only on an empty cursor, and an aggregate query returns one row.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 用新消息更新它的会话
	 * 
	 * @param unread
	 *            是否计入未读数
	 */
	public static void updateSession(ECMessage msg, boolean unread) {
		SQLiteDatabase db = sqliteDB();
		if (db == null) {
			return;
		}
		// Only text messages get a preview; every other type stores an empty string, and msgType
		// tells the list what kind it was.
		String content = msg.getBody() instanceof ECTextMessageBody ? ((ECTextMessageBody) msg.getBody())
				.getMessage() : "";
		// Makes sure the row exists, starting at count 0, so the update below can add to it; an
		// existing row keeps its count.
		db.execSQL("INSERT OR IGNORE INTO im_thread (sessionId, unreadCount) VALUES (?, 0)",
				new Object[] { msg.getSessionId() });
		// The latest call wins whatever its time: a call with an older msgTime still overwrites
		// content and dateTime. Two unread received messages take the count from 0 to 2. The type
		// is stored as its ordinal.
		db.execSQL("UPDATE im_thread SET msgType = ?, content = ?, dateTime = ?, unreadCount = unreadCount + ?"
				+ " WHERE sessionId = ?", new Object[] { msg.getType().ordinal(), content, msg.getMsgTime(),
				unread ? 1 : 0, msg.getSessionId() });
	}

	/**
	 * 会话的消息已读
	 */
	public static void setRead(String sessionId) {
		SQLiteDatabase db = sqliteDB();
		if (db != null) {
			// A session without a row stays without one.
			db.execSQL("UPDATE im_thread SET unreadCount = 0 WHERE sessionId = ?", new Object[] { sessionId });
		}
	}
}
