/*
 * Department service that forwards each call unchanged to DepartmentMapper and returns its result.
 * Only the filtered search has steps of its own: it turns a DepartmentFilter into a QueryContext,
 * runs the mapper query with that context, and pairs the returned list with the total held in the
 * same context.
 */
package com.selbetra.jrad.modules.privilege.service.impl;

import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.dao.DepartmentMapper;
import com.selbetra.jrad.modules.privilege.filter.DepartmentFilter;
import com.selbetra.jrad.modules.privilege.model.Department;
import com.selbetra.jrad.modules.privilege.service.DepartmentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class DepartmentServiceImpl implements DepartmentService {
	
	@Autowired
	private DepartmentMapper departmentMapper;
	
	public Department getDepartmentById(String departmentId) {
		return departmentMapper.getDepartmentById(departmentId);
	}

	public List<Department> getDepartmentByParentId(String parentId) {
		return departmentMapper.getDepartmentByParentId(parentId);
	}

	
	public List<Department> getDepartmentByOrgId(String orgId) {
		return departmentMapper.getDepartmentByOrgId(orgId);
	}

	
	public QueryResult<Department> findDepartmentFilter(DepartmentFilter filter){
		// The same QueryContext instance is passed to the mapper and then asked for its total. The
		// count in the result is therefore read from the context after the query has run.
		QueryContext qc = filter.toQueryContext();
		List<Department> list = departmentMapper.findDepartmentFilter(qc);
		return new QueryResult<Department>(qc.getTotal(), list);
	}

	public int insertDepartment(Department department) {
		return departmentMapper.insertDepartment(department);
	}

	
	public int updateDepartment(Department department) {
		return departmentMapper.updateDepartment(department);
	}

	
	public int deleteDepartment(String departmentId) {
		return departmentMapper.deleteDepartment(departmentId);
	}

	
	public Department findDeptByUserId(String userId){
		return departmentMapper.findDeptByUserId(userId);
	}
}
