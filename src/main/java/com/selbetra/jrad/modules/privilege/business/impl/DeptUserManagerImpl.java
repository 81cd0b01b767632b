/*
 * Passes department-user queries and updates straight to DeptUserService. Each method forwards its
 * arguments unchanged and returns the service's result, with no checks or defaults of its own.
 */
package com.selbetra.jrad.modules.privilege.business.impl;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.business.DeptUserManager;
import com.selbetra.jrad.modules.privilege.filter.DeptUserFilter;
import com.selbetra.jrad.modules.privilege.model.Department;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.jrad.modules.privilege.service.DeptUserService;

import org.springframework.beans.factory.annotation.Autowired;

public class DeptUserManagerImpl implements DeptUserManager{

	@Autowired
	private DeptUserService deptUserService;
	
	@Override
	public QueryResult<User> findDeptUsersByFilter(DeptUserFilter filter) {
		return deptUserService.findDeptUsersByFilter(filter);
	}

	@Override
	public Department findDeptByDeptId(String deptId) {
		return deptUserService.findDeptByDeptId(deptId);
	}

	@Override
	public int updateDeptUser(String deptId, String userId) {
		return deptUserService.updateDeptUser(deptId, userId);
	}

	

}
