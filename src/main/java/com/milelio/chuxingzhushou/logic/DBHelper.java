/*
 * Opens the app database at schema version 1 and creates its three tables on first use. history
 * and address use their text as the primary key, so each keyword or address is stored once. In
 * favorite, reference is UNIQUE, which lets FavoriteLogic detect a repeated place.
 */
package com.milelio.chuxingzhushou.logic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：搜索记录、收藏、改变位置的地址记录
 */
public class DBHelper extends SQLiteOpenHelper {

	private static DBHelper instance;

	private DBHelper(Context context) {
		super(context, "milelio.db", null, 1);
	}

	/**
	 * The first call needs LogicFace.currentActivity to be set. It keeps the application context,
	 * which is not bound to that activity's lifetime.
	 */
	public static synchronized DBHelper getInstance() {
		if (instance == null) {
			instance = new DBHelper(LogicFace.currentActivity.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE history (keyword TEXT PRIMARY KEY, time INTEGER)");
		db.execSQL("CREATE TABLE address (address TEXT PRIMARY KEY, time INTEGER)");
		db.execSQL("CREATE TABLE favorite (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, distance TEXT,"
				+ " direction TEXT, address_qu TEXT, address_lu TEXT, reference TEXT UNIQUE,"
				+ " latitude REAL, longitude REAL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
