package com.velvovel.sxsypt.db;

import com.velvovel.sxsypt.bean.PGroup;

public class DBPGroup extends DBTable<PGroup> {

	public DBPGroup() {
		super("PGroup");
	}
}
