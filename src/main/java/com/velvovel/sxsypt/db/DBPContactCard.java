package com.velvovel.sxsypt.db;

import com.velvovel.sxsypt.bean.PContactCard;

public class DBPContactCard extends DBTable<PContactCard> {

	public DBPContactCard() {
		super("PContactCard");
	}
}
