/*
 * Gives the storage subclasses one SQLite database per logged-in account. sqliteDB reads the user
 * id and context from CCPAppManager and reuses the open helper while both stay the same. When
 * either changes, it closes the old helper and opens the new account's file. The schema holds
 * contacts keyed by contact id, messages keyed by message id, and threads keyed by session id.
 */
package com.hx.chatlib.framework.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hx.chatlib.framework.constants.CCPAppManager;

/**
 * 聊天数据库: 每个登录账号一个数据库, 保存联系人, 消息和会话
 */
public abstract class AbstractSQLManager {

	private static final int DATABASE_VERSION = 1;

	private static DatabaseHelper mHelper;
	private static Context mHelperContext;
	private static String mHelperUser;

	/**
	 * 当前账号的数据库, 未登录时为null
	 */
	protected static synchronized SQLiteDatabase sqliteDB() {
		String userId = CCPAppManager.getUserId();
		Context context = CCPAppManager.getContext();
		if (userId == null || context == null) {
			return null;
		}
		// Example: logging in as a and then as b closes the helper for ec_chat_a.db and opens
		// ec_chat_b.db. The context is compared by identity, not with equals.
		if (mHelper == null || mHelperContext != context || !userId.equals(mHelperUser)) {
			if (mHelper != null) {
				mHelper.close();
			}
			mHelper = new DatabaseHelper(context, "ec_chat_" + userId + ".db");
			mHelperContext = context;
			mHelperUser = userId;
		}
		// Opens or creates the file on first use, and onCreate builds the tables for a new file.
		return mHelper.getWritableDatabase();
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context, String name) {
			super(context, name, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// A thread's sessionId holds the peer account; the conversation query matches it
			// against contact_id here.
			db.execSQL("CREATE TABLE contacts (contact_id TEXT PRIMARY KEY, username TEXT, avatar TEXT, sex INTEGER)");
			db.execSQL("CREATE TABLE im_message (msgid TEXT PRIMARY KEY, sessionId TEXT, sender TEXT, msgType INTEGER,"
					+ " text TEXT, userData TEXT, fileUrl TEXT, box_type INTEGER, state INTEGER, serverTime INTEGER)");
			db.execSQL("CREATE TABLE im_thread (sessionId TEXT PRIMARY KEY, msgType INTEGER, content TEXT,"
					+ " dateTime INTEGER, unreadCount INTEGER)");
		}

		/**
		 * Runs only when DATABASE_VERSION is raised above the version stored in an existing file.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
