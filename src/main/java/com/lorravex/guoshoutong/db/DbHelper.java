/*
 * Opens the local SQLite database holding the ids of messages already read, one row per notice id.
 * Message queries and inserts into this table through the helper.
 */
package com.lorravex.guoshoutong.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库：保存已读消息
 */
public class DbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "guoshoutong.db";
	private static final int DB_VERSION = 1;
	/** 已读消息表 */
	public static final String TABLE_READED = "readed_message";
	public static final String COLUMN_NOTICE_ID = "noticeId";

	public DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The primary key keeps each notice id at most once, which Message.readMessage relies on
		// together with CONFLICT_IGNORE.
		db.execSQL("CREATE TABLE " + TABLE_READED + " (" + COLUMN_NOTICE_ID + " TEXT PRIMARY KEY)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
