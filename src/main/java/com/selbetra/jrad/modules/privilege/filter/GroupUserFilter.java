/*
 * Query filter for listing the users of one user group, adding the group ID to the base query
 * filter.
 */
package com.selbetra.jrad.modules.privilege.filter;

import com.selbetra.jrad.base.web.filter.BaseQueryFilter;

/**
 * 用户组内用户查询条件
 */
public class GroupUserFilter extends BaseQueryFilter {

	//组ID
	private String groupId;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
