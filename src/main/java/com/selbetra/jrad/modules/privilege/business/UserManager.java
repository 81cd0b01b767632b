/*
 * Declares user operations: listing, filtered queries, lookup by id, group, role or manager, a
 * String of all users, and insert, update and delete. Insert and update also take a user directory
 * path. It also links a user to a department and sets a password by user id.
 */
package com.selbetra.jrad.modules.privilege.business;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.filter.UserFilter;
import com.selbetra.jrad.modules.privilege.model.DeptUser;
import com.selbetra.jrad.modules.privilege.model.User;

import java.util.List;

public interface UserManager {
	
	public List<User> getAllUsers();
	
	public String insertUser(User user, String userDirPath);
	
	public int insertDeptUser(DeptUser deptUser);
	
	public QueryResult<User> findUserByFilter(UserFilter filter);
	
	public User getUserById(String id);
	
	public int updateUser(User user, String userDirPath);
	
	public int deleteUser(String id);
	
	public List<User> getUserByGroupId(String groupId);

	public List<User> getUserByRoleId(String roleId);

	public String queryAllUserToJson();

	public List<User> getUserByManagerId(String managerId);

	public List<String> getUserStringById(String id);
	
	public List<User> getADUsers();
    
	public void setUserPwd(String id, String password);
	
}
