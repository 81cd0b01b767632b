package com.selbetra.jrad.modules.privilege.service;

import com.selbetra.jrad.modules.privilege.model.AccessRight;
import com.selbetra.jrad.modules.privilege.model.Resource;
import com.selbetra.jrad.modules.privilege.model.User;

import java.util.List;

/**
 * 资源权限
 *
 */
public interface  AccessRightService {
	/**
	 * 根据角色Id查询资源权限
	 * @param roleId
	 * @return
	 */
	List<Resource> findResourceByRoleId(String roleId);
	
	/**
	 * 新增权限
	 * @param accessRight
	 * @return
	 */
	int insertAccessRight(List<AccessRight> accessRight);
	
	/**
	 * 根据角色删除相关资源权限
	 * @param roleId
	 * @return
	 */
	int deleteAccessRightByRoleId(String roleId);
	
	/**
	 * 查找角色具资源权限
	 * @param userId
	 * @param resourceId
	 * @return
	 */
	Resource findAccessRightByRoleId(String userId,String resourceId);
	
	/**
	 * 验证用户身份
	 * @param login
	 * @return
	 */
	User findUserByLogin(String login);
	
	/**
	 * 根据userId查找角色权限信息
	 * @param userId
	 * @return
	 */
	List<AccessRight> findAccessRightByUserId(String userId);
}
