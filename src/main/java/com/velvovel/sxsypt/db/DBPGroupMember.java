package com.velvovel.sxsypt.db;

import com.velvovel.sxsypt.bean.PGroupMember;

public class DBPGroupMember extends DBTable<PGroupMember> {

	public DBPGroupMember() {
		super("PGroupMember");
	}
}
