/*
 * Declares user operations: reading users by id, all at once, or by group, manager or role, plus
 * inserting, updating and deleting users and adding department-user links.
 */
package com.selbetra.jrad.modules.privilege.service;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.filter.UserFilter;
import com.selbetra.jrad.modules.privilege.model.DeptUser;
import com.selbetra.jrad.modules.privilege.model.User;

import java.util.List;

/**
 * 
 * 用户服务信息
 *
 */
public interface UserService{

	public List<User> getAllUsers();
	
    public int insertUser(User user);
	
	public int insertDeptUser(DeptUser deptUser);
	
	/**
	 * Takes a UserFilter and returns a QueryResult instead of a plain list, unlike the other
	 * lookups here.
	 */
	public QueryResult<User> findUserByFilter(UserFilter filter);
	
	public User getUserById(String userId);
	
	public List<User> getUserRoot();
	
	public int updateUser(User user);
	
    public int deleteUser(String userId);     
    
    public List<User> getUserByGroupId(String groupId);
    
    public List<User> getUserByManagerId(String managerId);
    
    public List<User> getUserByRoleId(String roleId);
    
    List<User> getADUsers();
}
