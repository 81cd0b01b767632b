/*
 * Passes group membership lookups and updates straight to GroupUserService. Arguments are
 * forwarded unchanged, and results are returned exactly as the service gives them.
 */
package com.selbetra.jrad.modules.privilege.business.impl;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.business.GroupUserManager;
import com.selbetra.jrad.modules.privilege.model.Group;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.jrad.modules.privilege.service.GroupUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class GroupUserManagerImpl implements GroupUserManager{

	@Autowired 
	private GroupUserService groupUserService;
	
	@Override
	public QueryResult<User> findGroupUsersByGroupId(String groupId, int start, int limit) {
		return groupUserService.findGroupUsersByGroupId(groupId, start, limit);
	}

	@Override
	public int updateGroupUsers(String groupId, List<String> userIds) {
		return groupUserService.updateGroupUsers(groupId, userIds);
	}

	@Override
	public Group findGroupByGroupId(String groupId) {
		return groupUserService.findGroupByGroupId(groupId);
	}
}
