/*
 * Query filter for listing the users of one role, adding the role ID to the base query filter.
 */
package com.selbetra.jrad.modules.privilege.filter;

import com.selbetra.jrad.base.web.filter.BaseQueryFilter;

/**
 * 角色内用户查询条件
 */
public class RoleUserFilter extends BaseQueryFilter {

	//角色ID
	private String roleId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}
