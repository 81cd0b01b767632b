package com.selbetra.jrad.modules.privilege.service;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.filter.DeptUserFilter;
import com.selbetra.jrad.modules.privilege.model.Department;
import com.selbetra.jrad.modules.privilege.model.User;

/**
 * 部门用户服务
 *
 */
public interface DeptUserService {

	/**
	 * 根据条件查询部门用户
	 * @param filter
	 * @return
	 */
	QueryResult<User> findDeptUsersByFilter(DeptUserFilter filter);

	/**
	 * 更新部门用户
	 * @param deptId
	 * @param userId
	 * @return
	 */
	int updateDeptUser(String deptId, String userId);
	
	/**
	 * 根据部门id获取部门
	 * @param deptId
	 * @return
	 */
	Department findDeptByDeptId(String deptId);
}
