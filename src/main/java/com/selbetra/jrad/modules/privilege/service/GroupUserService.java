package com.selbetra.jrad.modules.privilege.service;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.filter.GroupUserFilter;
import com.selbetra.jrad.modules.privilege.model.Group;
import com.selbetra.jrad.modules.privilege.model.User;

import java.util.List;

/**
 * 组用户服务
 *
 */
public interface GroupUserService {

	/**
	 * 根据组id查询组用户
	 * @param groupId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	QueryResult<User> findGroupUsersByGroupId(String groupId, int pageNo, int pageSize);
	
	/**
	 * 根据条件查询组用户
	 * @param filter
	 * @return
	 */
	QueryResult<User> findGroupUsersByFilter(GroupUserFilter filter);

	/**
	 * 更新组用户
	 * @param groupId
	 * @param userIds
	 * @return
	 */
	int updateGroupUsers(String groupId, List<String> userIds);
	
	/**
	 * 根据组id获取组
	 * @param groupId
	 * @return
	 */
	Group findGroupByGroupId(String groupId);
	
}
