/*
 * Role permission manager that forwards lookups, inserts and deletes to the access right service
 * and rebuilds a role's rights from the resource tree's selected nodes. saveRoleAndResource reads
 * all resources from the resource service and resolves each submitted key to a resource and an
 * operation bit. It then merges the bits per resource and writes one access right row per
 * resource, after deleting the role's old rows.
 */
package com.selbetra.jrad.modules.privilege.business.impl;

import com.selbetra.jrad.modules.privilege.business.AccessRightManager;
import com.selbetra.jrad.modules.privilege.model.AccessRight;
import com.selbetra.jrad.modules.privilege.model.Resource;
import com.selbetra.jrad.modules.privilege.service.AccessRightService;
import com.selbetra.jrad.modules.privilege.service.ResourceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 权限管理：角色与资源的授权，按钮级权限
 */
public class AccessRightManagerImpl implements AccessRightManager {

	@Autowired
	private AccessRightService accessRightService;

	@Autowired
	private ResourceService resourceService;

	/**
	 * 按钮级权限控制始终开启
	 */
	@Override
	public boolean isAuthOperation() {
		return true;
	}

	@Override
	public List<Resource> getResourceListByRoleId(String roleId) {
		return accessRightService.findResourceByRoleId(roleId);
	}

	/**
	 * 用提交的资源树节点替换角色的全部权限。
	 * resourceIds为逗号分隔的节点键值：资源节点的键值是资源ID，
	 * 操作节点的键值是资源ID后直接接上操作位的十进制值（如"100101"+"32"）。
	 */
	@Override
	public int saveRoleAndResource(String roleId, String resourceIds) {
		// A null or empty role ID returns 0 before anything is deleted.
		if (StringUtils.isEmpty(roleId)) {
			return 0;
		}
		// Old rights are removed first, so an empty or fully unmatched selection leaves the role
		// with no rights at all.
		deleteAccessRightByRoleId(roleId);

		Map<String, Long> resourceOperations = new HashMap<String, Long>();
		for (Resource resource : resourceService.getResourceList()) {
			resourceOperations.put(resource.getId(), resource.getOperations());
		}
		//资源ID -> 勾选的操作位
		Map<String, Long> masks = new LinkedHashMap<String, Long>();
		// trimToEmpty turns a null selection into no keys, and split skips empty fields between
		// adjacent commas.
		for (String key : StringUtils.split(StringUtils.trimToEmpty(resourceIds), ',')) {
			key = key.trim();
			if (key.length() == 0) {
				continue;
			}
			String resourceId = null;
			long operation = 0L;
			// An exact resource ID keeps operation 0, which still creates a row for that resource.
			if (resourceOperations.containsKey(key)) {
				resourceId = key;
			} else {
				//取最长的、剩余部分为该资源某个操作位的资源ID前缀
				for (int i = key.length() - 1; i > 0 && resourceId == null; i--) {
					String prefix = key.substring(0, i);
					String suffix = key.substring(i);
					Long operations = resourceOperations.get(prefix);
					// A suffix of at most 18 digits always fits in a long, so parseLong cannot
					// overflow here.
					if (operations != null && StringUtils.isNumeric(suffix) && suffix.length() < 19) {
						long bit = Long.parseLong(suffix);
						// Only a single bit that the resource actually offers is accepted; a key
						// that matches nothing is dropped.
						if (Long.bitCount(bit) == 1 && (operations.longValue() & bit) == bit) {
							resourceId = prefix;
							operation = bit;
						}
					}
				}
			}
			if (resourceId != null) {
				Long mask = masks.get(resourceId);
				// Bits for the same resource are ORed, so keys 100101, 10010132 and 10010116 give
				// one row with mask 48.
				masks.put(resourceId, (mask != null ? mask.longValue() : 0L) | operation);
			}
		}

		List<AccessRight> accessRights = new ArrayList<AccessRight>();
		for (Map.Entry<String, Long> entry : masks.entrySet()) {
			AccessRight accessRight = new AccessRight();
			accessRight.generateAndAssignID();
			accessRight.setRoleId(roleId);
			accessRight.setResourceId(entry.getKey());
			accessRight.setOperations(entry.getValue());
			accessRights.add(accessRight);
		}
		if (!accessRights.isEmpty()) {
			insertAccessRight(accessRights);
		}
		// Returns the number of rows built, that is, the number of distinct resources matched.
		return accessRights.size();
	}

	@Override
	public int insertAccessRight(List<AccessRight> record) {
		return accessRightService.insertAccessRight(record);
	}

	@Override
	public int deleteAccessRightByRoleId(String roleId) {
		return accessRightService.deleteAccessRightByRoleId(roleId);
	}

	@Override
	public List<AccessRight> findAccessRightByUserId(String userId) {
		return accessRightService.findAccessRightByUserId(userId);
	}
}
