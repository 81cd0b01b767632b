/*
 * Extends IAuthMgr with access-right operations: a role's resources, saving a role's resource
 * links from one string of ids, bulk insert, delete by role and lookup by user.
 */
package com.selbetra.jrad.modules.privilege.business;

import com.selbetra.jrad.base.auth.IAuthMgr;
import com.selbetra.jrad.modules.privilege.model.AccessRight;
import com.selbetra.jrad.modules.privilege.model.Resource;

import java.util.List;

public interface AccessRightManager extends IAuthMgr {
	

	public List<Resource> getResourceListByRoleId(String roleId);

	public int saveRoleAndResource(String roleId, String resourceIds);

	public int insertAccessRight(List<AccessRight> record);

	public int deleteAccessRightByRoleId(String roleId);

	public List<AccessRight> findAccessRightByUserId(String userId);
}
