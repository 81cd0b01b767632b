/*
 * Persistent user group in sys_group that forms a hierarchy through the parent group ID, with
 * order number, names, description, level and remarks.
 */
package com.selbetra.jrad.modules.privilege.model;

import com.selbetra.jrad.base.database.model.BusinessModel;
import com.selbetra.jrad.base.database.model.ModelParam;

/**
 * 用户组
 */
@ModelParam(table = "sys_group")
public class Group extends BusinessModel {

	private static final long serialVersionUID = 1L;
	//上级组ID
	private String parentId;
	//序号
	private Integer seqNo;
	//组名称
	private String name;
	//简称
	private String shortName;
	//描述
	private String description;
	//级别
	private Integer level;
	//备注
	private String remarks;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * Integer wrappers for seqNo and level allow null when the value is not set.
	 */
	public Integer getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(Integer seqNo) {
		this.seqNo = seqNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
