/*
 * Query filter for listing the users of one department, adding the department ID to the base query
 * filter.
 */
package com.selbetra.jrad.modules.privilege.filter;

import com.selbetra.jrad.base.web.filter.BaseQueryFilter;

/**
 * 部门内用户查询条件
 */
public class DeptUserFilter extends BaseQueryFilter {

	//部门ID
	private String deptId;

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
}
