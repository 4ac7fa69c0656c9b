package com.velvovel.sxsypt.bean;

/** One row of the table PContactCard; DBPContactCard writes its fields as columns. */
public class PContactCard {
	private Long id;
	private String userCode;
	private String realName;
	private String dept;
	private String post;
	private String mobile;
	private String vMobile;
	private String officeTel;
	private String vOfficeTel;
	private String familyTel;
	private String email;
	private String qq;
	private String fgzw;
	private String memo;
	private String searchLetter;
	private Long orderFlag;

	public void setId(Long id) {
		this.id = id;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setVMobile(String vMobile) {
		this.vMobile = vMobile;
	}

	public void setOfficeTel(String officeTel) {
		this.officeTel = officeTel;
	}

	public void setVOfficeTel(String vOfficeTel) {
		this.vOfficeTel = vOfficeTel;
	}

	public void setFamilyTel(String familyTel) {
		this.familyTel = familyTel;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setFgzw(String fgzw) {
		this.fgzw = fgzw;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setSearchLetter(String searchLetter) {
		this.searchLetter = searchLetter;
	}

	public void setOrderFlag(Long orderFlag) {
		this.orderFlag = orderFlag;
	}
}
