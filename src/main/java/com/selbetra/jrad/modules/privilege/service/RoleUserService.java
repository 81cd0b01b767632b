package com.selbetra.jrad.modules.privilege.service;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.filter.RoleUserFilter;
import com.selbetra.jrad.modules.privilege.filter.UserFilter;
import com.selbetra.jrad.modules.privilege.model.Role;
import com.selbetra.jrad.modules.privilege.model.RolePerson;
import com.selbetra.jrad.modules.privilege.model.User;

import java.util.List;

/**
 * 角色用户服务
 *
 */
public interface RoleUserService {

	/**
	 * 根据角色id查询角色用户
	 * @param roleId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	QueryResult<User> findRoleUsersByRoleId(String roleId, int pageNo, int pageSize);
	
	/**
	 * 根据条件查询用户
	 * @param filter
	 * @return
	 */
	QueryResult<User> findUserByFilter(UserFilter filter);
	
	/**
	 * Returns every user at once with no filter or paging, unlike findUserByFilter and the
	 * role-user queries. A large user table is loaded whole into memory.
	 */
	List<User> getAllUsers();
	
	/**
	 * 根据条件查询角色用户
	 * @param filter
	 * @return
	 */
	QueryResult<User> findRoleUsersByFilter(RoleUserFilter filter);

	/**
	 * 更新角色用户
	 * @param roleId
	 * @param userId
	 * @return
	 */
	int updateRoleUsers(String roleId, List<String> userId);

	/**
	 * 根据角色id获取角色
	 * @param roleId
	 * @return
	 */
	Role findRoleByRoleId(String roleId);

	
	/**
	 * 根据用户id查询角色用户
	 * @param userIds
	 * @return
	 */
	List<RolePerson> findRoleUserByUserIds(List<String> userIds);
	
	/**
	 * 逐个更新角色用户
	 * @param roleId
	 * @param userId
	 */
	void updateOneRoleUsers(String roleId, List<String> userId);
}
