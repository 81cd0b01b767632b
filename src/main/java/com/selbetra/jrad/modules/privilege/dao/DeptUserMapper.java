package com.selbetra.jrad.modules.privilege.dao;

import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.modules.privilege.model.Department;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.util.annotation.Mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Department-user link rows. insertDeptUsers takes the link row id from the caller, so the caller
 * must supply a fresh one each call. deleteDeptUsers drops every user of one department in one
 * call.
 */
@Mapper
public interface DeptUserMapper {
	
	/**
	 * 根据条件查询部门用户
	 * @param context
	 * @return
	 */
	List<User> findDeptUsersByFilter(QueryContext context);
	
	/**
	 * 插入部门用户
	 * @param id
	 * @param deptId
	 * @param userId
	 * @return
	 */
	int insertDeptUsers(@Param("id")String id,@Param("deptId")String deptId, @Param("userId")String userId);
	
	/**
	 * 删除部门用户
	 * @param deptId
	 * @return
	 */
	int deleteDeptUsers(@Param("deptId")String deptId);
	
	
	/**
	 * 根据部门id获取部门
	 * @param deptId
	 * @return
	 */
	Department findDeptByDeptId(@Param("deptId")String deptId);
}
