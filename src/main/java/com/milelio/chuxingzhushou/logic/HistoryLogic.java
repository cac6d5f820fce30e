/*
 * Keeps search keywords in the history table, each keyword once, and lists them newest first.
 * Adding, deleting one, or clearing all sends message 0 to the registered handler, if there is
 * one.
 */
package com.milelio.chuxingzhushou.logic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录：存于数据库，新的在前，重复的移到最前
 */
public class HistoryLogic {

	private static HistoryLogic instance;

	private Handler handler;

	public static synchronized HistoryLogic getInstance() {
		if (instance == null) {
			instance = new HistoryLogic();
		}
		return instance;
	}

	/**
	 * 记录变化时发消息0给此handler
	 */
	public void registerHandler(Handler handler) {
		this.handler = handler;
	}

	public void addHistory(String keyword) {
		ContentValues values = new ContentValues();
		values.put("keyword", keyword);
		values.put("time", System.currentTimeMillis());
		// replace deletes the old row, so a repeated keyword gets a new rowid and moves to the top
		db().replace("history", null, values);
		changed();
	}

	public List<String> getData() {
		List<String> list = new ArrayList<String>();
		Cursor c = db().query("history", new String[] { "keyword" }, null, null, null, null,
				"time DESC, rowid DESC");
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		return list;
	}

	public void delete(String keyword) {
		// Matching is on the exact text. Deleting a keyword that is not stored still notifies the
		// handler.
		db().delete("history", "keyword=?", new String[] { keyword });
		changed();
	}

	public void deleteAll() {
		db().delete("history", null, null);
		changed();
	}

	private SQLiteDatabase db() {
		return DBHelper.getInstance().getWritableDatabase();
	}

	private void changed() {
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}
}
