/*
 * Query parameters for organizations, narrowing by the organization's own ID or by its parent,
 * with the parent's name carried only for display.
 */
package com.selbetra.jrad.modules.privilege.filter;

import com.selbetra.jrad.base.web.filter.BaseQueryFilter;

/**
 * 组织机构查询条件
 */
public class OrganizationFilter extends BaseQueryFilter {

	//机构ID
	private String id;
	//上级机构ID
	private String parentId;
	//上级机构名称，页面显示用
	private String parentName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
