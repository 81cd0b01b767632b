/*
 * Persistent grant in sys_access_right of one resource to one role, with the allowed operations
 * held as a bit mask; saving a role's rights writes one such row per selected resource.
 */
package com.selbetra.jrad.modules.privilege.model;

import com.selbetra.jrad.base.database.model.BaseModel;
import com.selbetra.jrad.base.database.model.ModelParam;

/**
 * 访问权限：角色对某个资源可用的操作
 */
@ModelParam(table = "sys_access_right")
public class AccessRight extends BaseModel {

	private static final long serialVersionUID = 1L;
	//角色ID
	private String roleId;
	//资源ID（即菜单ID）
	private String resourceId;
	//可用操作的位掩码，0表示只可见菜单
	private Long operations;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * May be null when unset; each set bit is one allowed operation.
	 */
	public Long getOperations() {
		return operations;
	}

	public void setOperations(Long operations) {
		this.operations = operations;
	}
}
