package com.selbetra.jrad.modules.privilege.dao;

import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.modules.privilege.model.Group;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.util.annotation.Mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Group-user link rows. insertGroupUsers takes the link row id from the caller, so the caller must
 * supply a fresh one each call. deleteGroupUsers drops every user of one group in one call.
 */
@Mapper
public interface GroupUserMapper {
	
	/**
	 * 根据条件查询组用户
	 * @param context
	 * @return
	 */
	List<User> findGroupUsersByFilter(QueryContext context);
	
	/**
	 * 插入组用户
	 * @param id
	 * @param groupId
	 * @param userId
	 * @return
	 */
	int insertGroupUsers(@Param("id")String id, @Param("groupId")String groupId, @Param("userId")String userId);
	
	/**
	 * 删除组用户
	 * @param groupId
	 * @return
	 */
	int deleteGroupUsers(@Param("groupId")String groupId);
	
	
	/**
	 * 根据组id获取组
	 * @param groupId
	 * @return
	 */
	Group findGroupByGroupId(@Param("groupId")String groupId);
}
