/*
 * Implements UserService by passing each call straight to UserMapper, except insertDeptUser, which
 * goes through the generic CommonDao. The two injected DAOs are the only state. Only insertUser
 * and findUserByFilter do work of their own: the first assigns an ID before inserting, and the
 * second turns a filter into a query context and wraps the resulting page together with its total.
 */
package com.selbetra.jrad.modules.privilege.service.impl;

import com.selbetra.jrad.base.database.dao.common.CommonDao;
import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.dao.UserMapper;
import com.selbetra.jrad.modules.privilege.filter.UserFilter;
import com.selbetra.jrad.modules.privilege.model.DeptUser;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.jrad.modules.privilege.service.UserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 用户服务实现
 */
public class UserServiceImpl implements UserService {

	@Autowired
	private UserMapper userMapper;

	@Autowired
	private CommonDao commonDao;

	@Override
	public List<User> getAllUsers() {
		return userMapper.getAllUsers();
	}

	/** 插入数据，没有ID时生成ID */
	@Override
	public int insertUser(User user) {
		// Must run before the insert so that the mapper writes a row whose ID is already set.
		user.generateAndAssignID();
		return userMapper.insertUser(user);
	}

	@Override
	public int insertDeptUser(DeptUser deptUser) {
		return commonDao.insertObject(deptUser);
	}

	/** 分页筛选、查询 */
	@Override
	public QueryResult<User> findUserByFilter(UserFilter filter) {
		QueryContext qc = filter.toQueryContext();
		List<User> list = userMapper.findUserByFilter(qc);
		// The total comes from the same context the mapper used and is read only after the call,
		// so any count set during the query is included; the list may be just one page of it.
		return new QueryResult<User>(qc.getTotal(), list);
	}

	@Override
	public User getUserById(String userId) {
		return userMapper.getUserById(userId);
	}

	@Override
	public List<User> getUserRoot() {
		return userMapper.getUserRoot();
	}

	@Override
	public int updateUser(User user) {
		return userMapper.updateUser(user);
	}

	@Override
	public int deleteUser(String userId) {
		return userMapper.deleteUser(userId);
	}

	@Override
	public List<User> getUserByGroupId(String groupId) {
		return userMapper.getUserByGroupId(groupId);
	}

	@Override
	public List<User> getUserByManagerId(String managerId) {
		return userMapper.getUserByManagerId(managerId);
	}

	@Override
	public List<User> getUserByRoleId(String roleId) {
		return userMapper.getUserByRoleId(roleId);
	}

	@Override
	public List<User> getADUsers() {
		return userMapper.getADUsers();
	}
}
