/*
 * Declares role operations: roles for a user, adding and deleting role-user links, and role
 * lookup. It also covers creating a role, which returns a String; update and delete, which return
 * an int; all roles as a list or as a String; and a filtered QueryResult.
 */
package com.selbetra.jrad.modules.privilege.business;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.filter.RoleFilter;
import com.selbetra.jrad.modules.privilege.model.Role;
import com.selbetra.jrad.modules.privilege.model.RolePerson;

import java.util.List;

public interface RoleManager {
	
	public List<Role> getRoleByUserId(String userId);
	
	public int insertRoleUser(RolePerson rolePerson);
	
	public int deleteRoleUser(String roleId);
	
	public Role getRoleByRoleId(String roleId);
	
	public String insertRole(Role role);
	
	public int updateRole(Role role);
	
	public int deleteRole(String roleId);
	
	public String getAllRolesJson();
	
	public List<Role> getAllRoles();
	
	public QueryResult<Role> findRolesByFilter(RoleFilter filter);

}
