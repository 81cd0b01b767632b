/*
 * Group membership service with two ways to list a group's users: a hand-written SQL join paged
 * through CommonDao, and a filter-driven GroupUserMapper query whose total comes from the filter's
 * QueryContext. Updates replace a group's whole membership by deleting its links and then
 * inserting one row per user id.
 */
package com.selbetra.jrad.modules.privilege.service.impl;

import com.selbetra.jrad.base.database.dao.common.CommonDao;
import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.base.database.id.IDGenerator;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.dao.GroupUserMapper;
import com.selbetra.jrad.modules.privilege.filter.GroupUserFilter;
import com.selbetra.jrad.modules.privilege.model.Group;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.jrad.modules.privilege.service.GroupUserService;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 小组用户 Service Implementation
 */
public class GroupUserServiceImpl implements GroupUserService {

	@Autowired 
	private GroupUserMapper groupUserMapper;
	
	@Autowired
	private CommonDao commonDao;
	
	
	@Override
	public QueryResult<User> findGroupUsersByGroupId(String groupId, int start, int limit) {
	    HashMap<String, Object> params = new HashMap<String, Object>();
	    params.put("groupId", groupId);
	    // Joins group, user and the user-group link table, binding groupId through the #{groupId}
	    // placeholder from the params map. The leading 1=1 lets every real condition start with
	    // "and". start and limit are handed to CommonDao for paging.
	    String sql = "SELECT u.* FROM sys_group g,sys_user u,sys_user_group i WHERE 1=1 "
				+ " and g.id = #{groupId} and u.id = i.user_id and g.id=i.group_id ORDER BY u.display_name ASC";
	  
	    return commonDao.queryBySqlInPagination(User.class, sql, params, start, limit);
	}
	
	@Override
	public QueryResult<User> findGroupUsersByFilter(GroupUserFilter filter){
		QueryContext qc = filter.toQueryContext();
		List<User> users = groupUserMapper.findGroupUsersByFilter(qc);
		return new QueryResult<User>(qc.getTotal(), users);
	}
	
	@Override
	public int updateGroupUsers(String groupId, List<String> userIds){
		// Deletion runs before any insert, and each user id then gets its own generated row id.
		// The list size is returned, not mapper counts, so an empty list only deletes and returns
		// 0.
		groupUserMapper.deleteGroupUsers(groupId);
		for(String userId : userIds){
			String id = IDGenerator.generateID();
			groupUserMapper.insertGroupUsers(id, groupId, userId);
		}
		return userIds.size();
	}
	
	@Override
	public Group findGroupByGroupId(String groupId){
		return groupUserMapper.findGroupByGroupId(groupId);
	}
	
}
