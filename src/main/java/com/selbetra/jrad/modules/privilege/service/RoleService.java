package com.selbetra.jrad.modules.privilege.service;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.filter.RoleFilter;
import com.selbetra.jrad.modules.privilege.model.Role;
import com.selbetra.jrad.modules.privilege.model.RolePerson;

import java.util.List;

/**
 * @Description 角色服务
 *
 */
public interface RoleService {
	
	/**
	 * Removes the role links of one user. The int is a count, so zero means no link existed.
	 */
	int deleteRoleUser(String userId);
	
	/**
	 * Adds one role-user link built from the given RolePerson.
	 */
	int insertRoleUser(RolePerson rolePerson);
	
	List<Role> getRoleByUserId(String userId);

	/**
	 * Returns every role with no filter or paging. Use findRolesByFilter for a restricted set.
	 */
	List<Role> getAllRoles();
	
	/**
	 * 根据条件获取角色对象集合
	 * @param filter
	 * @return
	 */
	QueryResult<Role> findRolesByFilter(RoleFilter filter);	

	/**
	 * 根据角色ID获取角色信息
	 * @param roleId
	 * @return
	 */
	Role getRoleByRoleId(String roleId);
	
	/**
	 * 新增角色
	 * @param role
	 * @return
	 */
	String insertRole(Role role);
	
	/**
	 * 编辑角色
	 * @param role
	 * @return
	 */
	int updateRole(Role role);
	
	/**
	 * 删除角色
	 * @param roleId
	 * @return
	 */
	int deleteRole(String roleId);
}
