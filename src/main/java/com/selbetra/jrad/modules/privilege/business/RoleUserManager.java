/*
 * Declares role membership operations: filtered and full user lists, a page of a role's users by
 * index and size, and updating a role's users from a list of ids. It also covers role lookup and
 * RolePerson links for a list of user ids.
 */
package com.selbetra.jrad.modules.privilege.business;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.filter.UserFilter;
import com.selbetra.jrad.modules.privilege.model.Role;
import com.selbetra.jrad.modules.privilege.model.RolePerson;
import com.selbetra.jrad.modules.privilege.model.User;

import java.util.List;

public interface RoleUserManager {
	
	public QueryResult<User> findUserByFilter(UserFilter filter);

	public List<User> getAllUsers();

	public QueryResult<User> findRoleUsersByRoleId(String roleId, int pageIndex, int pageSize);

	public int updateRoleUsers(String roleId, List<String> ids);
	
	public Role findRoleByRoleId(String roleId);

	public List<RolePerson> findRoleUserByUserIds(List<String> ids);

	public void updateOneRoleUsers(final String roleId, final List<String> ids);

}
