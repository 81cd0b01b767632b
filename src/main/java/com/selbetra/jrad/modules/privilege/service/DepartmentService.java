package com.selbetra.jrad.modules.privilege.service;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.filter.DepartmentFilter;
import com.selbetra.jrad.modules.privilege.model.Department;

import java.util.List;

/**
 * Filter queries come back wrapped in QueryResult. Id and parent lookups return entities or plain
 * lists directly.
 */
public interface DepartmentService {

	/**
	 * 根据条件查询部门信息
	 * @param filter
	 * @return
	 */
	QueryResult<Department> findDepartmentFilter(DepartmentFilter filter);

	/**
	 * 根据部门id获得部门信息
	 * @param departmentId
	 * @return
	 */
	Department getDepartmentById(String departmentId);
	
	/**
	 * 根据上级部门id获得下级部门信息
	 * @param parentId
	 * @return
	 */
	List<Department> getDepartmentByParentId(String parentId);

	/**
	 * 根据机构id获得部门信息
	 * @param orgId
	 * @return
	 */
	List<Department> getDepartmentByOrgId(String orgId);
	
	/**
	 * 插入部门信息
	 * @param department
	 * @return
	 */
	int insertDepartment(Department department);
	
	/**
	 * 更新部门信息
	 * @param department
	 * @return
	 */
	int updateDepartment(Department department);
	
	/**
	 * 删除部门信息
	 * @param departmentId
	 * @return
	 */
	int deleteDepartment(String departmentId);
	
	/**
	 * 根据用户id获取所属部门
	 * @param userId
	 * @return
	 */
	Department findDeptByUserId(String userId);
}
