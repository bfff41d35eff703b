/*
 * Message from the server plus its read state, kept locally in DbHelper's table of read notice
 * ids. isReaded and getNewMessageCount query that table and readMessage inserts into it, so a
 * message counts as read once its id is stored.
 */
package com.lorravex.guoshoutong.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorravex.guoshoutong.db.DbHelper;

import java.util.List;

/**
 * 消息，已读状态保存在数据库中
 */
public class Message {

	private String noticeId;
	private String title;
	private String editor;
	private String content;
	private String time;

	/** 消息是否已读 */
	public boolean isReaded(DbHelper helper, String noticeId) {
		// Checks the id passed in, not this message's own field; true when at least one row
		// matches.
		Cursor cursor = helper.getReadableDatabase().query(DbHelper.TABLE_READED, null,
				DbHelper.COLUMN_NOTICE_ID + " = ?", new String[] { noticeId }, null, null, null);
		boolean readed = cursor.getCount() > 0;
		// Closed before returning so each check releases its cursor.
		cursor.close();
		return readed;
	}

	/** 标记为已读 */
	public void readMessage(DbHelper helper, Message message) {
		ContentValues values = new ContentValues();
		values.put(DbHelper.COLUMN_NOTICE_ID, message.getNoticeId());
		// CONFLICT_IGNORE turns marking an id a second time into a no-op instead of a primary-key
		// error.
		helper.getWritableDatabase().insertWithOnConflict(DbHelper.TABLE_READED, null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
	}

	/** 列表中未读消息的条数 */
	public int getNewMessageCount(DbHelper helper, List<Message> list) {
		// A null list or null entries add nothing; e.g. 5 messages of which 2 ids are stored give
		// 3.
		int count = 0;
		if (list != null) {
			for (Message message : list) {
				if (message != null && !isReaded(helper, message.getNoticeId())) {
					count++;
				}
			}
		}
		return count;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public String getTitle() {
		return title;
	}

	public String getEditor() {
		return editor;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
