/*
 * Passes role-user queries and membership updates straight to RoleUserService. No method checks
 * its input or changes it before forwarding, so paging, filtering and any validation all rest with
 * the service.
 */
package com.selbetra.jrad.modules.privilege.business.impl;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.business.RoleUserManager;
import com.selbetra.jrad.modules.privilege.filter.UserFilter;
import com.selbetra.jrad.modules.privilege.model.Role;
import com.selbetra.jrad.modules.privilege.model.RolePerson;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.jrad.modules.privilege.service.RoleUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class RoleUserManagerImpl implements RoleUserManager{

	@Autowired
	private RoleUserService roleUserService;
	
	@Override
	public List<User> getAllUsers() {
		return roleUserService.getAllUsers();
	}

	@Override
	public QueryResult<User> findUserByFilter(UserFilter userFilter) {
		return roleUserService.findUserByFilter(userFilter);
	}

	@Override
	public QueryResult<User> findRoleUsersByRoleId(String roleId, int start,
			int limit) {
		return roleUserService.findRoleUsersByRoleId(roleId, start, limit);
	}

	@Override
	public int updateRoleUsers(String roleId, List<String> userIds) {
		return roleUserService.updateRoleUsers(roleId, userIds);
	}

	@Override
	public Role findRoleByRoleId(String roleId) {
		return roleUserService.findRoleByRoleId(roleId);
	}

	@Override
	public List<RolePerson> findRoleUserByUserIds(List<String> addUserIdList) {
		// The list of user ids is forwarded as it is, to find the role links those users already
		// have.
		return roleUserService.findRoleUserByUserIds(addUserIdList);
	}

	@Override
	public void updateOneRoleUsers(String roleId, List<String> userIdsList) {
		// Returns nothing, so the caller gets no count back from this update.
		roleUserService.updateOneRoleUsers(roleId, userIdsList);
	}

	
}
