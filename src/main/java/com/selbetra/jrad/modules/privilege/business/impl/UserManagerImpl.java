/*
 * Implements user management by delegating storage and lookups to UserService, adding timestamps
 * and defaults around writes. insertUser stamps the creation time and clears the deleted flag
 * before inserting; updateUser and setUserPwd stamp the modification time. Two methods work on the
 * hierarchy held in managerId: one builds a JSON tree of all users, the other walks upward from
 * one user.
 */
package com.selbetra.jrad.modules.privilege.business.impl;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.business.UserManager;
import com.selbetra.jrad.modules.privilege.filter.UserFilter;
import com.selbetra.jrad.modules.privilege.model.DeptUser;
import com.selbetra.jrad.modules.privilege.model.TreeNode;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.jrad.modules.privilege.service.UserService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.sf.json.JSONArray;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 用户管理
 */
public class UserManagerImpl implements UserManager {

	@Autowired
	private UserService userService;

	@Override
	public List<User> getAllUsers() {
		return userService.getAllUsers();
	}

	/** 新增用户，返回用户ID；userDirPath目前未使用 */
	@Override
	public String insertUser(User user, String userDirPath) {
		// A new user always starts not deleted, which LoginController requires for sign-in; the
		// returned ID is read from the object after the service insert.
		user.setCreatedTime(Calendar.getInstance().getTime());
		user.setIsDeleted(false);
		userService.insertUser(user);
		return user.getId();
	}

	@Override
	public int insertDeptUser(DeptUser deptUser) {
		return userService.insertDeptUser(deptUser);
	}

	@Override
	public QueryResult<User> findUserByFilter(UserFilter filter) {
		return userService.findUserByFilter(filter);
	}

	@Override
	public User getUserById(String id) {
		return userService.getUserById(id);
	}

	/** 修改用户；userDirPath目前未使用 */
	@Override
	public int updateUser(User user, String userDirPath) {
		user.setModifiedTime(Calendar.getInstance().getTime());
		return userService.updateUser(user);
	}

	@Override
	public int deleteUser(String id) {
		return userService.deleteUser(id);
	}

	@Override
	public List<User> getUserByGroupId(String groupId) {
		return userService.getUserByGroupId(groupId);
	}

	@Override
	public List<User> getUserByRoleId(String roleId) {
		return userService.getUserByRoleId(roleId);
	}

	/** 所有用户转换为树节点（上级为managerId）的JSON数组 */
	@Override
	public String queryAllUserToJson() {
		List<User> users = getAllUsers();
		// No users, whether a null or an empty list, gives the literal JSON "[]".
		if (users == null || users.size() <= 0) return "[]";
		List<TreeNode> tree = new ArrayList<TreeNode>();
		for (User user : users) {
			// A null managerId becomes the empty string, making that user a root node; the display
			// name is the label and the remaining arguments are the same for every node.
			TreeNode node = new TreeNode(user.getId(), StringUtils.defaultString(user.getManagerId()),
					user.getDisplayName(), "", "", "", "", false, false, false, true);
			tree.add(node);
		}
		return JSONArray.fromObject(tree).toString();
	}

	@Override
	public List<User> getUserByManagerId(String managerId) {
		return userService.getUserByManagerId(managerId);
	}

	/** 沿managerId向上查找，返回各级上级用户的ID */
	@Override
	public List<String> getUserStringById(String id) {
		List<String> list = new ArrayList<String>();
		// The walk stops at a missing user, an empty managerId, or a managerId already collected,
		// so a cycle ends: for A managed by B and B managed by A, starting at A gives [B, A],
		// which includes the starting user.
		while (true) {
			User user = userService.getUserById(id);
			if (user == null)
				break;
			id = user.getManagerId();
			if (StringUtils.isNotEmpty(id) && !list.contains(id)) {
				list.add(id);
			} else {
				break;
			}
		}
		return list;
	}

	@Override
	public List<User> getADUsers() {
		return userService.getADUsers();
	}

	/** 设置用户密码（按原样保存） */
	@Override
	public void setUserPwd(String id, String password) {
		// An unknown ID is ignored without error.
		User user = userService.getUserById(id);
		if (user != null) {
			user.setPassword(password);
			user.setModifiedTime(Calendar.getInstance().getTime());
			userService.updateUser(user);
		}
	}
}
