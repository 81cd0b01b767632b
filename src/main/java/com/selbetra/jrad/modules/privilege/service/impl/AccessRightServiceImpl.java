/*
 * Service layer for role-to-resource access rights and login lookups. Each method hands its
 * arguments to one AccessRightMapper call and returns that call's result, except the bulk insert,
 * which loops over the list.
 */
package com.selbetra.jrad.modules.privilege.service.impl;

import com.selbetra.jrad.modules.privilege.dao.AccessRightMapper;
import com.selbetra.jrad.modules.privilege.model.AccessRight;
import com.selbetra.jrad.modules.privilege.model.Resource;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.jrad.modules.privilege.service.AccessRightService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 权限(资源和角色关)
 */
public class AccessRightServiceImpl implements AccessRightService {

	@Autowired
	private AccessRightMapper accessRightMapper;

	@Override
	public List<Resource> findResourceByRoleId(String roleId) {
		return accessRightMapper.queryResourceByRoleId(roleId);
	}

	/**
	 * 插入数据
	 */
	@Override
	public int insertAccessRight(List<AccessRight> accessRightList) {
		// Inserts each entry with a separate mapper call, in list order. The per-row results are
		// discarded, and the constant 1 is returned even for an empty list.
		for (AccessRight accessRight : accessRightList) {
			accessRightMapper.insertAccessRight(accessRight);
		}
		return 1;
	}

	/** 删除数据 */
	@Override
	public int deleteAccessRightByRoleId(String roleId) {
		return accessRightMapper.deleteAccessRight(roleId);
	}

	@Override
	public Resource findAccessRightByRoleId(String userId, String resource) {
		return null;
	}

	@Override
	public User findUserByLogin(String login) {
		return accessRightMapper.authUserByLogin(login);
	}

	// 通过用户ID查找
	@Override
	public List<AccessRight> findAccessRightByUserId(String userId) {
		return accessRightMapper.findAccessRightByUserId(userId);
	}
}
