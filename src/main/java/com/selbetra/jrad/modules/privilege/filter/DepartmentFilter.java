/*
 * Query parameters for the department list, driven by the clicked tree node: type says whether
 * orgId or parentId holds the node's ID, and parentName carries the node's name back to the page.
 */
package com.selbetra.jrad.modules.privilege.filter;

import com.selbetra.jrad.base.web.filter.BaseQueryFilter;

/**
 * 部门查询条件
 */
public class DepartmentFilter extends BaseQueryFilter {

	//点击的树节点类型：organization、department或空
	private String type;
	//所属机构ID（type为organization时）
	private String orgId;
	//上级部门ID（type为department时）
	private String parentId;
	//上级节点名称，页面显示用
	private String parentName;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
}
