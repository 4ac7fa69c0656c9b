package com.velvovel.sxsypt.db;

import com.velvovel.base.util.DBManager;
import com.velvovel.sxsypt.bean.OaOftenContact;

import java.util.List;

public class DBOaOftenContact extends DBTable<OaOftenContact> {

	public DBOaOftenContact() {
		super("OaOftenContact");
	}

	public void save(List<OaOftenContact> list, DBManager dbm) {
		add(list, dbm);
	}

	public void delete(List<String> ids, DBManager dbm) {
		del(ids, dbm);
	}

	public void deleteAll(DBManager dbm) {
		delete(dbm);
	}
}
