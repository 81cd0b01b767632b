/*
 * Persistent link row of sys_role_user that pairs one role ID with one user ID and holds no checks
 * of its own.
 */
package com.selbetra.jrad.modules.privilege.model;

import com.selbetra.jrad.base.database.model.BaseModel;
import com.selbetra.jrad.base.database.model.ModelParam;

/**
 * 角色与用户的关系
 */
@ModelParam(table = "sys_role_user")
public class RolePerson extends BaseModel {

	private static final long serialVersionUID = 1L;
	//角色ID
	private String roleId;
	//用户ID
	private String userId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
