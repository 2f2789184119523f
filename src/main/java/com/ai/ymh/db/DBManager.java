/*
 * A single shared instance that wraps DBHelper to read and insert rows of the "cache" table,
 * looked up by url. It is built on first use with the application context. Each method reassigns
 * dbHelp.db from getWritableDatabase before it touches the table.
 */
package com.ai.ymh.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ai.ymh.CommonApplication;

public class DBManager {
	public DBHelper dbHelp;
	
	private static DBManager dbManager = null;
	private String cacheTable = "cache";
	private Object syncObject = new Object();
	
	private DBManager(){
		dbHelp = new DBHelper(CommonApplication.getInstance().getApplicationContext()); 
	}
	/**
	 * The method is synchronized, so two threads calling it for the first time cannot create two
	 * instances.
	 */
	public synchronized static DBManager getInstance(){
		if(dbManager == null){
			dbManager = new DBManager();
		}
		return dbManager;
	}
	/**
	 * Returns all rows whose url matches, newest _id first. The cursor is not closed here, so the
	 * caller must close it.
	 */
	public Cursor selectByUrl(String url){
		dbHelp.db = dbHelp.getWritableDatabase();
		Cursor cur = dbHelp.db.query(cacheTable,
				new String[] {"_id", "url", "filepath", "lastmodify", "etag", "expires", "mimetype"}, "url=?",
				new String[] {String.valueOf(url)}, null, null, "_id desc");
		return cur;
	}
	/**
	 * Returns the new row id, or -1 if SQLiteDatabase.insert fails. It also writes contentlength
	 * and expiresstring, which selectByUrl does not read back.
	 */
	public long insert(String url, String filepath, String lastmodify, String etag, 
			String expires, String contentlength, String expiresstring, String mimetype ){
		dbHelp.db = dbHelp.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put("url", url);
		values.put("filepath", filepath);
		values.put("lastmodify", lastmodify);
		values.put("etag", etag);
		values.put("expires", expires);
		values.put("expiresstring", expiresstring);
		values.put("contentlength", contentlength);
		values.put("mimetype", mimetype);
		return dbHelp.db.insert(cacheTable, null, values);
	}
	
}
