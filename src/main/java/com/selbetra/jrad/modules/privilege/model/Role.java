/*
 * Persistent record of the sys_role table on BusinessModel: a plain bean holding a role's order
 * number, names, description and system-role flag, with no logic of its own.
 */
package com.selbetra.jrad.modules.privilege.model;

import com.selbetra.jrad.base.database.model.BusinessModel;
import com.selbetra.jrad.base.database.model.ModelParam;

/**
 * 角色
 */
@ModelParam(table = "sys_role")
public class Role extends BusinessModel {

	private static final long serialVersionUID = 1L;
	//序号
	private Integer seqNo;
	//角色名称
	private String name;
	//简称
	private String shortName;
	//描述
	private String description;
	//是否系统角色，系统角色不允许删除
	private Boolean isSystem;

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

	/**
	 * Returns a Boolean wrapper, so it is null for a row with no flag set, and unboxing it
	 * directly in a condition would throw.
	 */
	public Boolean getIsSystem() {
		return isSystem;
	}

	public void setIsSystem(Boolean isSystem) {
		this.isSystem = isSystem;
	}
}
