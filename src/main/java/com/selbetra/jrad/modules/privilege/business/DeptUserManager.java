/*
 * Declares operations for users in a department: a filtered QueryResult of users, the department
 * by id, and an update that takes the user ids as one String.
 */
package com.selbetra.jrad.modules.privilege.business;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.filter.DeptUserFilter;
import com.selbetra.jrad.modules.privilege.model.Department;
import com.selbetra.jrad.modules.privilege.model.User;

public interface DeptUserManager {
	
	public QueryResult<User> findDeptUsersByFilter(DeptUserFilter filter);
	
	public Department findDeptByDeptId(String deptId);
	
	public int updateDeptUser(String deptId, String ids);
	
}
