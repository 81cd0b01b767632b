package com.selbetra.jrad.modules.privilege.dao;

import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.modules.privilege.model.Role;
import com.selbetra.util.annotation.Mapper;

import java.util.List;

@Mapper
public interface RoleMapper {
	
	/**
	 * 删除用户关联的角色
	 * @param userId
	 * @return
	 */
	int deleteRoleUser(String userId);
	
	/**
	 * 根据userid获取对应的所有角色
	 * @param userId
	 * @return
	 */
	List<Role> getRoleByUserId(String userId);	
	
	/**
	 * 取得所有角色
	 * @return
	 */
	List<Role> getAllRoles();
	
	/**
	 * 根据角色ID删除角色
	 * @param roleId
	 * @return
	 */
	int deleteRole(String roleId);
		
	/**
	 * 根据条件查询角色
	 * @param context
	 * @return
	 */
	List<Role> findRolesByFilter(QueryContext context);
}
