package com.velvovel.sxsypt.bean;

/** One row of the table OaOftenContact; DBOaOftenContact writes its fields as columns. */
public class OaOftenContact {
	private Long id;
	private String userCode;
	private Long contactId;

	public void setId(Long id) {
		this.id = id;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setContactId(Long contactId) {
		this.contactId = contactId;
	}
}
