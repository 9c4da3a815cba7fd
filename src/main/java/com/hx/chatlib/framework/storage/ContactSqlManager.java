/*
 * Writes contacts with an insert followed by an update, so repeated calls for the same id merge
 * into one row instead of failing or duplicating it.
 */
package com.hx.chatlib.framework.storage;

import android.database.sqlite.SQLiteDatabase;

import com.hx.chatlib.framework.bean.ECContacts;

/**
 * 联系人存储
 */
public class ContactSqlManager extends AbstractSQLManager {

	/**
	 * 保存联系人; 已有的联系人只更新给出的昵称和头像
	 */
	public static void insertContact(ECContacts contact, int sex) {
		SQLiteDatabase db = sqliteDB();
		// Skipped when logged out or when there is no id to use as the key.
		if (db == null || contact == null || contact.getContactid() == null) {
			return;
		}
		// Creates the row only if it is missing; an existing row is not changed by this step.
		db.execSQL("INSERT OR IGNORE INTO contacts (contact_id, sex) VALUES (?, ?)",
				new Object[] { contact.getContactid(), sex });
		// COALESCE keeps the stored name or avatar when the new value is null, but sex is always
		// overwritten; callers that pass 0 reset it.
		db.execSQL("UPDATE contacts SET username = COALESCE(?, username), avatar = COALESCE(?, avatar), sex = ?"
				+ " WHERE contact_id = ?",
				new Object[] { contact.getNickname(), contact.getAvatar(), sex, contact.getContactid() });
	}
}
