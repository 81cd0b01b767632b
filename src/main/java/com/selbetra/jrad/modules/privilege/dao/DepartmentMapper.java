package com.selbetra.jrad.modules.privilege.dao;

import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.modules.privilege.model.Department;
import com.selbetra.util.annotation.Mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for departments. getDepartmentById and findDeptByUserId return null when no row
 * matches and throw when several match. List queries return an empty list rather than null.
 * Insert, update and delete return affected-row counts, so zero means nothing matched.
 */
@Mapper
public interface DepartmentMapper {
	
	/**
	 * 根据查询条件查询部门信息
	 * @param context
	 * @return
	 */
	List<Department> findDepartmentFilter(QueryContext context);
	
	/**
	 * 根据部门id获得部门信息
	 * @param departmentId
	 * @return
	 */
	Department getDepartmentById(@Param("departmentId")String departmentId);
	
	/**
	 * 根据上级部门id获得的下级部门信息
	 * @param parentId
	 * @return
	 */
	List<Department> getDepartmentByParentId(@Param("parentId")String parentId);
	
	/**
	 * 根据机构id获得部门信息
	 * @param orgId
	 * @return
	 */
	List<Department> getDepartmentByOrgId(@Param("orgId")String orgId);
	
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
	int deleteDepartment(@Param("departmentId")String departmentId);
	
	/**
	 * 根据用户id获取所属部门
	 * @param userId
	 * @return
	 */
	Department findDeptByUserId(@Param("userId")String userId);
}
