package com.selbetra.jrad.modules.privilege.service;

import com.selbetra.jrad.base.web.menu.UiMenu;
import com.selbetra.jrad.modules.privilege.model.Resource;

import java.util.List;

/**
 * 资源服务
 * 
 *
 */
public interface ResourceService {
	
	/**
	 * 获得资源信息
	 * @return
	 */
	List<Resource> getResourceList();


	/**
	 * 根据父id获得下级资源信息
	 * 
	 * @param parentId
	 * @return
	 */
	List<Resource> getResourceByParentId(String parentId);

	/**
	 * 根据id获得资源信息
	 * @param id
	 * @return
	 */
	Resource getResourceById(String id);
	
	/**
	 * 插入菜单资源
	 * @param menu
	 * @return
	 */
	int insertResource(List<UiMenu> menu);
	
	/**
	 * 删除菜单资源
	 * @return
	 */
	int deleteResource();
}
