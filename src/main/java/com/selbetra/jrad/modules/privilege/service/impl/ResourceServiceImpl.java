/*
 * Rebuilds the resource table from a tree of UiMenu entries and serves simple lookups.
 * insertResource clears all resources, then tranForm walks the tree depth-first, storing each menu
 * as a Resource. Its parent is the enclosing menu's id and its system name is the dot-joined path
 * of menu names.
 */
package com.selbetra.jrad.modules.privilege.service.impl;

import com.selbetra.jrad.base.web.menu.UiMenu;
import com.selbetra.jrad.modules.privilege.dao.ResourceMapper;
import com.selbetra.jrad.modules.privilege.model.Resource;
import com.selbetra.jrad.modules.privilege.service.ResourceService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class ResourceServiceImpl implements ResourceService {
	@Autowired
	private ResourceMapper resourceMapper;
	
	public List<Resource> getResourceList() {
		return resourceMapper.getResourceList();
	}

	@Override
	public List<Resource> getResourceByParentId(String parentId) {
		return resourceMapper.getResourceListByParentId(parentId);
	}

	@Override
	public Resource getResourceById(String id) {
		return resourceMapper.getResourceById(id);
	}
	
	
	public int insertResource(List<UiMenu> list) {
		// Deletion runs before the walk, so each call replaces the stored tree rather than merging
		// into it. Top-level menus get an empty parentId, and the method returns 1.
		deleteResource();
		tranForm("", "", list);
		return 1;
	}

	public int deleteResource() {
		return resourceMapper.deleteResource();
	}

	/**
	 * 生成resource数据
	 * 
	 * @param parentId
	 * @param systemName
	 * @param list
	 */
	public void tranForm(String parentId, String systemName, List<UiMenu> list) {
		for (int i = 0; i < list.size(); i++) {
			UiMenu menu = list.get(i);
			// At the top level systemName is empty, so a menu named sys gives ".sys" and the
			// leading dot is stripped to "sys". A child named user under it then becomes
			// "sys.user".
			String newName = systemName + "."+menu.getName();
			if(StringUtils.isNotEmpty(newName)){
				if(newName.startsWith(".")){
					newName = newName.substring(1, newName.length());
				}
			}
			// Each row is inserted before its children. seqNo is the 1-based position among
			// siblings, so the third child gets "3".
			resourceMapper.insertResource(tranFormResource(menu, parentId, newName, String.valueOf(i+1)));
			if (menu.getChildrenMenu() != null && menu.getChildrenMenu().size() != 0) {
				tranForm(menu.getId(), newName, menu.getChildrenMenu());
			}
		}
	}

	/**
	 * 将menu转换为resource
	 * 
	 * @param menu
	 * @param parentId
	 * @return
	 */
	private Resource tranFormResource(UiMenu menu, String parentId,
			String systemName, String seqNo) {
		Resource resource = new Resource();
		resource.setId(menu.getId());//管理菜单id和资源id
		resource.setSeqNo(seqNo);
		resource.setLayer(menu.getLayer());// 菜单层数
		resource.setDisplayName(menu.getTitle());// 菜单名称
		resource.setParentId(parentId);// 父级ID
		resource.setSystemName(systemName);// 系统中配置的系统名称
		resource.setOperations(menu.getOperations());// 菜单控件
		return resource;
	}
}
