package com.velvovel.sxsypt.bean;

/** One row of the table PGroupMember; DBPGroupMember writes its fields as columns. */
public class PGroupMember {
	private Long id;
	private String groupCode;
	private String memberType;
	private Long contactCardId;
	private String userCode;
	private Long orderFlag;

	public void setId(Long id) {
		this.id = id;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public void setContactCardId(Long contactCardId) {
		this.contactCardId = contactCardId;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setOrderFlag(Long orderFlag) {
		this.orderFlag = orderFlag;
	}
}
