/*
 * Keeps a name-indexed view of the menu tree read by ResourceMenuXmlLoader and answers which menus
 * a user may see. init must run first: it creates the loader with a listener that writes the
 * loaded menus to the resource table after each parse when autoSyncResource is set. Lookups go
 * through getMenusCache. Once its next update time has passed, it flattens the tree into dotted
 * names such as a.b and publishes a fresh map. getUiMenusByUser joins that map with the user's
 * access rights and adds every ancestor of each permitted menu.
 */
package com.selbetra.jrad.base.web.menu;

import com.selbetra.jrad.base.exception.JRadException;
import com.selbetra.jrad.base.web.menu.io.ResourceMenuXmlLoader;
import com.selbetra.jrad.modules.privilege.business.AccessRightManager;
import com.selbetra.jrad.modules.privilege.business.ResourceManager;
import com.selbetra.jrad.modules.privilege.model.AccessRight;
import com.selbetra.jrad.modules.privilege.service.ResourceService;
import com.selbetra.util.spring.Beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * UIMenu管理器
 * 
 * @关键字 菜单
 *
 */
public class UIMenuMgr{
	
	private static Log log = LogFactory.getLog(UIMenuMgr.class);
	
	/**
	 * menu缓存
	 */
	private Map<String, UiMenu> menusCache = new LinkedHashMap<String, UiMenu>();
	
	/**
	 * Null until init runs; a lookup before then makes getResourceList catch the failure and
	 * return null, which leaves the menu map empty.
	 */
	private ResourceMenuXmlLoader resourceXmlLoader = null;
	
	/**
	 * 下次更新时间
	 */
	private long nextUpdateTime = 0;
	
	/**
	 * 缓存过期时间
	 */
	private long checkTimeLong = 1000;
	
	
	/**
	 * 按名称(形如xxx.xxx)索引的菜单映射，刷新时整体替换，不修改已发布的映射
	 */
	private volatile Map<String, UiMenu> menusMap = null;
	
	/**
	 * Menu服务类
	 */
	@Autowired
	private ResourceService resourceService;
	
	/**
	 * 权限服务类
	 */
	@Autowired
	private ResourceManager resourceManager;
	
	/**
	 * 是否自动同步到数据库
	 */
	private boolean autoSyncResource = false;
	
	public UIMenuMgr(boolean autoSyncResource){
		this.autoSyncResource = autoSyncResource;
	}
	
	public void init() {
		// The listener runs each time the loader's reload parses the file without a
		// DocumentException, so syncing follows every successful load, not just this first one.
		this.resourceXmlLoader = new ResourceMenuXmlLoader(new MenuReloadListener() {
			@Override
			public void reload() {
				checkSyncResource();
			}
		});
		this.resourceXmlLoader.load();
	}
	
	private void checkSyncResource() {
		if(autoSyncResource){
			syncMenusToResources();
		}
	}
	
	private Map<String, UiMenu> getMenusCache(){
		// 刷新Menu
		long startTime = System.currentTimeMillis();
		// The rebuild clears the shared menusCache and refills it under the lock. It then copies
		// it into a new map for the volatile menusMap, so readers holding the old map never see it
		// emptied. Example: with checkTimeLong 1000 and nextUpdateTime 4500, a call at 5000
		// rebuilds and moves nextUpdateTime to 6000; calls until then reuse the map.
		if(startTime > nextUpdateTime){
			synchronized(this){
				menusCache.clear();
				//把树结构 变成HashMap结构方便调用
				tranForm("", "", getResourceList());
				//新建映射后替换，其他线程正在读取或遍历的旧映射不被清空
				menusMap = new LinkedHashMap<String, UiMenu>(menusCache);
			}
			nextUpdateTime = startTime + checkTimeLong;
		}
		return this.menusMap;
	}

	/**
	 * 得到所有的UiMenu
	 * 
	 * @return
	 */
	public List<UiMenu> getAllUiMenus(){
		// The copy keeps the order tranForm inserted in, depth-first, with each parent ahead of
		// its children.
		return new ArrayList<UiMenu>(getMenusCache().values());
	}
	
	/**
	 *返回某个用户可以访问的UIMenu
	 * 
	 * @param userId
	 * @return
	 */
	public List<UiMenu> getUiMenusByUser(String userId){
		// Keyed by menu id, so a parent shared by several permitted menus is added once and keeps
		// its first position.
		Map<String, UiMenu> userMenuMap = new LinkedHashMap<String, UiMenu>();
		//1.加载该用户可以使用的菜单
		List<AccessRight> resourceList = Beans.get(AccessRightManager.class).findAccessRightByUserId(userId);
		// Only the keys are used below; if a resource id repeats, the last operations value wins.
		Map<String, Long> resourceMap = new HashMap<String, Long>();
		for (AccessRight accessRight : resourceList) {
			resourceMap.put(accessRight.getResourceId(), accessRight.getOperations());
		}
		
		//2.读取菜单map
		for (Map.Entry<String, UiMenu> entry : getMenusCache().entrySet()) {
			UiMenu menu = entry.getValue();
			if(resourceMap.containsKey(menu.getId())){
				//能找到
				String newName="";
				// Walks the dotted name prefix by prefix: for a.b.c it looks up a, then a.b, then
				// a.b.c, adding each ancestor before the menu itself.
				String nameArray[] = entry.getKey().split("\\.");
				for (String parentName : nameArray) {
					if(StringUtils.isNotEmpty(newName)){
						newName = newName+ "."+parentName;
					}else{
						newName = parentName;
					}
					UiMenu parentMenu = getMenusCache().get(newName);
					if(!userMenuMap.containsKey(parentMenu.getId())){
						userMenuMap.put(parentMenu.getId(), parentMenu);
					}
				}
				userMenuMap.put(menu.getId(), menu);
			}
		}
		return new ArrayList<UiMenu>(userMenuMap.values());
	}
	
	private List<String> getPerantMenuList(String id) {
		return resourceManager.getResourceById(id);
	}

	public List<UiMenu> getResourceList(){
		try{
			// Returns the loader's live list. Any RuntimeException is logged and turned into null,
			// which tranForm treats as no menus.
			return resourceXmlLoader.getMenuList();
		}catch (RuntimeException e) {
			log.warn("Get getResourceList failed!!");
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 根据MenuName返回具体的某个菜单
	 * 
	 * @param systemName 形如xxx.xxx
	 * @return返回某个具体的菜单
	 */
	public UiMenu getResourceBySystemName(String systemName){
		try{
			// The key is the dotted path built by tranForm; an unknown name logs a warning and
			// returns null.
			UiMenu menu = getMenusCache().get(systemName);
			if(menu == null){
				log.warn("Menu: " + systemName + " doesn't exist.");
			}
			return menu;
		}catch (RuntimeException e) {
			log.warn("Get getResourceList failed!!");
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 把从menu.xml里面读取到的Menu放入resouce 表中 ，用于数据库权限的配置
	 */
	public void syncMenusToResources() {
		// Sends the whole loaded tree; a result of zero or less is raised as a JRadException.
		int i = resourceService.insertResource(getResourceList());
		if(i<=0){
			throw new JRadException(" insert resource from memory into database error");
		}
	}
	
	/**
	 * 把从XML里面读取的list里面取得所有的UIMenu
	 * <p>如果有子菜单，递归调用
	 * @param list
	 */
	private void tranForm(String iteName,String parentName,List<UiMenu> list){
		// Names are joined with '.' and titles with '-', then the leading separator that a
		// top-level entry gets from the empty prefix is stripped. Example: parent sys/System with
		// child user/Users gives key sys.user and display title System-Users. An entry whose
		// joined name is empty is not stored, but its children are still visited. A later entry
		// with the same dotted name replaces the earlier one.
		UiMenu menu = null;
		//菜单未加载（为null）时没有菜单
		for(int i = 0; list != null && i < list.size(); i++){
			menu = list.get(i);
			String newName = iteName + "." + menu.getName();
			String newTitle = parentName + "-" + menu.getTitle();
			//去左边的点
			if(StringUtils.isNotEmpty(newName) && newName.startsWith(".")){
				newName = newName.substring(1, newName.length());
			}
			//去左边的-
			if(StringUtils.isNotEmpty(newTitle) && newTitle.startsWith("-")){
				newTitle = newTitle.substring(1, newTitle.length());
			}
			if(StringUtils.isNotEmpty(newName)){
			 	menu.setDisplayTitle(newTitle);
			 	menu.setDisplayName(newName);
			 	this.menusCache.put(newName, menu);
			}
			if(menu.getChildrenMenu() != null && menu.getChildrenMenu().size() != 0){
				tranForm(newName, newTitle, menu.getChildrenMenu());
			}
		}
	}

}
