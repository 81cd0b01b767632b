/*
 * Persistent link row in sys_dept_user assigning one user to one department, so a user in several
 * departments has several rows.
 */
package com.selbetra.jrad.modules.privilege.model;

import com.selbetra.jrad.base.database.model.BaseModel;
import com.selbetra.jrad.base.database.model.ModelParam;

/**
 * 部门与用户的关系
 */
@ModelParam(table = "sys_dept_user")
public class DeptUser extends BaseModel {

	private static final long serialVersionUID = 1L;
	//部门ID
	private String deptId;
	//用户ID
	private String userId;

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
