/*
 * Declares group membership operations: a page of a group's users by index and size, updating the
 * group's users from a list of ids, and group lookup.
 */
package com.selbetra.jrad.modules.privilege.business;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.model.Group;
import com.selbetra.jrad.modules.privilege.model.User;

import java.util.List;

public interface GroupUserManager {
	
	public QueryResult<User> findGroupUsersByGroupId(String groupId,int pageIndex,int pageSize);

	public int updateGroupUsers(String groupId, List<String> ids);

	public Group findGroupByGroupId(String groupId);

}
