/*
 * Stores favorite places in the favorite table and reads them back as ListItems in insertion
 * order. addFavorite (only when a row is inserted), delete and deleteAll each send message 0 to
 * the registered handler, if there is one. Every call reaches the database through DBHelper's
 * shared writable connection.
 */
package com.milelio.chuxingzhushou.logic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.milelio.chuxingzhushou.bean.ListItem;

import java.util.ArrayList;

/**
 * 收藏：存于数据库，同一地点（reference）只收藏一次
 */
public class FavoriteLogic {

	private static FavoriteLogic instance;

	private Handler handler;

	public static synchronized FavoriteLogic getInstance() {
		if (instance == null) {
			instance = new FavoriteLogic();
		}
		return instance;
	}

	/**
	 * 收藏变化时发消息0给此handler
	 */
	public void registerHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * @return false：已收藏过
	 */
	public boolean addFavorite(ListItem item) {
		ContentValues values = new ContentValues();
		values.put("name", item.name);
		values.put("distance", item.distance);
		values.put("direction", item.direction);
		values.put("address_qu", item.address_qu);
		values.put("address_lu", item.address_lu);
		values.put("reference", item.reference);
		values.put("latitude", item.latitude);
		values.put("longitude", item.longitude);
		// CONFLICT_IGNORE makes a second row with the same reference return -1 and change nothing.
		// Under SQLite UNIQUE, null references do not count as duplicates.
		long id = db().insertWithOnConflict("favorite", null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
		if (id == -1) {
			return false;
		}
		// The new row id is written back into the caller's item, so that item can later be passed
		// to delete.
		item.id = String.valueOf(id);
		changed();
		return true;
	}

	public ArrayList<ListItem> getData() {
		ArrayList<ListItem> list = new ArrayList<ListItem>();
		// Ordering by the autoincrement id gives the order in which favorites were added. The
		// getters below use indexes into this column list.
		Cursor c = db().query("favorite", new String[] { "id", "name", "distance", "direction",
				"address_qu", "address_lu", "reference", "latitude", "longitude" }, null, null,
				null, null, "id");
		while (c.moveToNext()) {
			ListItem item = new ListItem();
			item.id = c.getString(0);
			item.name = c.getString(1);
			item.distance = c.getString(2);
			item.direction = c.getString(3);
			item.address_qu = c.getString(4);
			item.address_lu = c.getString(5);
			item.reference = c.getString(6);
			item.latitude = c.getDouble(7);
			item.longitude = c.getDouble(8);
			list.add(item);
		}
		c.close();
		return list;
	}

	public int getFavoriteNums() {
		return (int) DatabaseUtils.queryNumEntries(db(), "favorite");
	}

	public void delete(String id) {
		// Deleting an id that no longer exists still notifies the handler.
		db().delete("favorite", "id=?", new String[] { id });
		changed();
	}

	public void deleteAll() {
		db().delete("favorite", null, null);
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
