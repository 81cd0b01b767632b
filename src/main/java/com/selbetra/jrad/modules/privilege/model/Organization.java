/*
 * Persistent organization in sys_organization, nested under a parent organization, with order
 * number, names and description; organizationId is a transient form field naming the organization
 * to update when editing.
 */
package com.selbetra.jrad.modules.privilege.model;

import com.selbetra.jrad.base.database.model.BusinessModel;
import com.selbetra.jrad.base.database.model.ModelParam;

/**
 * 组织机构，根机构ID为000000
 */
@ModelParam(table = "sys_organization")
public class Organization extends BusinessModel {

	private static final long serialVersionUID = 1L;
	//上级机构ID
	private String parentId;
	//序号
	private Integer seqNo;
	//机构名称
	private String name;
	//简称
	private String shortName;
	//描述
	private String description;
	//修改时要更新的机构ID（非数据库字段）
	private String organizationId;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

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

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}
}
