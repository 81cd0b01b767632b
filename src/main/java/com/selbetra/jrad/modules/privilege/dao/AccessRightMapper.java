package com.selbetra.jrad.modules.privilege.dao;

import com.selbetra.jrad.modules.privilege.model.AccessRight;
import com.selbetra.jrad.modules.privilege.model.Resource;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.util.annotation.Mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@Mapper
public interface AccessRightMapper {
	
	/**
	 * 根据角色Id查询资源权限
	 * @param roleId
	 * @return
	 */
	List<Resource> queryResourceByRoleId(@Param("roleId")String roleId);
	
	/**
	 * 新增资源权限
	 * @param accessRight
	 * @return
	 */
	int insertAccessRight(AccessRight accessRight);
	
	/**
	 * 删除资源权限
	 * @param roleId
	 * @return
	 */
	int deleteAccessRight(@Param("roleId")String roleId);
	
	/**
	 * 查找角色具资源权限
	 * @param userId
	 * @param resourceId
	 * @return
	 */
	Resource findAccessRightByRoleId(@Param("userId")String userId,@Param("resourceId")String resourceId);
	
	/**
	 * 验证用户身份
	 * @param login
	 * @return
	 */
	User authUserByLogin(@Param("login")String login);
	
	/**
	 * 根据userId查找角色权限信息
	 * @param userId
	 * @return
	 */
	List<AccessRight> findAccessRightByUserId(@Param("userId")String userId);
}
