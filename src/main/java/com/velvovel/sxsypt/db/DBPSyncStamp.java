package com.velvovel.sxsypt.db;

import android.database.Cursor;

import com.velvovel.base.util.DBManager;
import com.velvovel.sxsypt.bean.PSyncStamp;

public class DBPSyncStamp extends DBTable<PSyncStamp> {

	public DBPSyncStamp() {
		super("PSyncStamp");
	}

	/** 上次同步的时间，未同步过为 null */
	public String getLastSyncTimeByAppName(String syncName, DBManager dbm) {
		Cursor c = dbm.queryTheCursor("select lastSyncTime from PSyncStamp where syncName=?", new String[] { syncName });
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public void insert(PSyncStamp item, DBManager dbm) {
		dbm.getDatabase().insertOrThrow("PSyncStamp", null, toValues(item));
	}

	public void update(PSyncStamp item, DBManager dbm) {
		dbm.getDatabase().update("PSyncStamp", toValues(item), "syncName=?", new String[] { item.getSyncName() });
	}

	public void delete(String syncName, DBManager dbm) {
		dbm.getDatabase().delete("PSyncStamp", "syncName=?", new String[] { syncName });
	}
}
