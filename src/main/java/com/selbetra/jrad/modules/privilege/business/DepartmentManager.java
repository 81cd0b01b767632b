/*
 * Declares department operations: two methods returning organizations and departments as one
 * String, filtered queries returning a QueryResult, lookup by id or parent id, and insert, update
 * and delete that each return an int.
 */
package com.selbetra.jrad.modules.privilege.business;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.filter.DepartmentFilter;
import com.selbetra.jrad.modules.privilege.model.Department;

import java.util.List;

public interface DepartmentManager {
	
	public String getAllOrganizationAndDepartmentById(DepartmentFilter filter,String id);
	
	public String getAllOrganizationAndDepartment(DepartmentFilter filter);

	public QueryResult<Department> findDepartmentFilter(DepartmentFilter filter);

	public Department getDepartmentById(String id);

	public List<Department> getDepartmentByParentId(String pId);

	public int insertDepartment(Department record);

	public int updateDepartment(Department record);

	public int deleteDepartment(String id);

}
