/*
 * Extends IResourceMgr with resource lookups: a String of resources under a parent id, child
 * resources by parent id, the full list, and strings by id.
 */
package com.selbetra.jrad.modules.privilege.business;

import com.selbetra.jrad.base.auth.IResourceMgr;
import com.selbetra.jrad.modules.privilege.model.Resource;

import java.util.List;

public interface ResourceManager extends IResourceMgr {
	
	/**
	 * 查询用户下的菜单
	 * @param parentId
	 * @return
	 */
	public String queryAllResourceToJson(String parentId);
	
	public List<Resource> getResourceByParentId(String parentId);
	
	public List<Resource> getResourceList();

	public List<String> getResourceById(String id);

}
