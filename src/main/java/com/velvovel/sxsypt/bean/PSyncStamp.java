package com.velvovel.sxsypt.bean;

/** The time of the last sync of one kind of data, as the server gave it. */
public class PSyncStamp {
	private String syncName;
	private String lastSyncTime;

	public String getSyncName() {
		return syncName;
	}

	public void setSyncName(String syncName) {
		this.syncName = syncName;
	}

	public void setLastSyncTime(String lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}
}
