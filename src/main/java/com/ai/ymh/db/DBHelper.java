/*
 * Opens the SQLite file ymh.db at schema version 1, writable at once in the constructor, so the
 * first construction runs onCreate and builds the cache table, where every column is TEXT except
 * the autoincrement id.
 */
package com.ai.ymh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地资源缓存数据库
 */
public class DBHelper extends SQLiteOpenHelper {

	public SQLiteDatabase db;

	public DBHelper(Context context) {
		super(context, "ymh.db", null, 1);
		db = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, filepath TEXT, lastmodify TEXT, "
				+ "etag TEXT, expires TEXT, expiresstring TEXT, contentlength TEXT, mimetype TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
