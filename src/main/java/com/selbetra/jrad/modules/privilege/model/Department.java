/*
 * Persistent department in sys_department, placed under an organization and optionally under a
 * parent department, with order number, names and description. Two transient fields carry form
 * input: the parent node type on creation and the ID of the department being edited. Two extra
 * getters expose the inherited created and modified times under other property names for export.
 */
package com.selbetra.jrad.modules.privilege.model;

import com.selbetra.jrad.base.database.model.BusinessModel;
import com.selbetra.jrad.base.database.model.ModelParam;

import java.util.Date;

/**
 * 部门，挂在机构（orgId）下，也可以挂在上级部门（parentId）下
 */
@ModelParam(table = "sys_department")
public class Department extends BusinessModel {

	private static final long serialVersionUID = 1L;
	//上级部门ID，直属机构的部门为空
	private String parentId;
	//所属机构ID
	private String orgId;
	//序号
	private Integer seqNo;
	//部门名称
	private String name;
	//简称
	private String shortName;
	//描述
	private String description;
	//新建时父节点的类型：department或organization（非数据库字段）
	private String type;
	//修改时要更新的部门ID（非数据库字段）
	private String departmentId;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	//导出时使用的创建时间
	public Date getTimeCreated() {
		// Returns the inherited creation time unchanged; only the property name differs.
		return getCreatedTime();
	}

	//导出时使用的修改时间
	public Date getTimeModified() {
		return getModifiedTime();
	}
}
