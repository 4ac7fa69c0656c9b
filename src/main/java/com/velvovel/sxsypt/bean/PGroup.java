package com.velvovel.sxsypt.bean;

/** One row of the table PGroup; DBPGroup writes its fields as columns. */
public class PGroup {
	private Long id;
	private Long parentId;
	private String innerCode;
	private String groupCode;
	private String groupName;
	private String groupType;
	private String branchCode;
	private String branchLeader1;
	private String branchLeader2;
	private Long orderFlag;
	private Long treeLevel;
	private Long isLeaf;

	public void setId(Long id) {
		this.id = id;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public void setInnerCode(String innerCode) {
		this.innerCode = innerCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setBranchLeader1(String branchLeader1) {
		this.branchLeader1 = branchLeader1;
	}

	public void setBranchLeader2(String branchLeader2) {
		this.branchLeader2 = branchLeader2;
	}

	public void setOrderFlag(Long orderFlag) {
		this.orderFlag = orderFlag;
	}

	public void setTreeLevel(Long treeLevel) {
		this.treeLevel = treeLevel;
	}

	public void setIsLeaf(Long isLeaf) {
		this.isLeaf = isLeaf;
	}
}
