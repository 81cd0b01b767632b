/*
 * Parses menu/menus.xml into a tree of UiMenu objects and keeps the top-level list for
 * getMenuList. reload reads nested menu elements into a new tree, swaps it into menuList under the
 * lock and then calls the listener. In develop mode getMenuList first calls checkReload; otherwise
 * it returns the list as last loaded, or null if no parse has succeeded yet.
 */
package com.selbetra.jrad.base.web.menu.io;

import com.selbetra.jrad.base.auth.JRadOperationHelper;
import com.selbetra.jrad.base.enviroment.GlobalSetting;
import com.selbetra.jrad.base.enviroment.deployment.JRadHotDeployResourceLoader;
import com.selbetra.jrad.base.web.menu.MenuReloadListener;
import com.selbetra.jrad.base.web.menu.UiMenu;
import com.selbetra.util.spring.Beans;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Menu加载器
 * 
 * @关键字 菜单
 *
 */
public class ResourceMenuXmlLoader extends JRadHotDeployResourceLoader {

	/**
	 * 菜单列表
	 */
	private List<UiMenu> menuList;
	
	private static Log log = LogFactory.getLog(ResourceMenuXmlLoader.class);
	
	private MenuReloadListener menuReloadListener;
	
	public ResourceMenuXmlLoader(MenuReloadListener menuReloadListener){
		this.menuReloadListener = menuReloadListener;
	}

	@Override
	protected String getResourceName() {
		return "menu/menus.xml";
	}

	@Override
	protected void reload(InputStream stream) {
		try {
			SAXReader reader = new SAXReader();
			//禁止解析外部实体
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (SAXException e) {
				log.warn("disable external entities failed!!");
			}
			Document doc = reader.read(stream);
			Element root = doc.getRootElement();
			//得到所有的ROOT
			List<Element> menuElems = root.elements("menu");
			//得到所有的树
			List<UiMenu> menuList=getChildrenMenu(menuElems,0);
			// The tree is built before the lock is taken, so the shared list changes only after
			// parsing has finished. A DocumentException leaves the previous list in place and
			// skips the listener.
			synchronized(this){
				if(this.menuList == null){
					this.menuList = new ArrayList<UiMenu>();
				}
				this.menuList.clear();
				this.menuList.addAll(menuList);
			}
			
			if(menuReloadListener != null){
				menuReloadListener.reload();
			}
		} catch (DocumentException e) {
			log.warn("load " + getResourceName() + " failed!!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 递归调用
	 * @param menuElems 菜单节点
	 * @param i 层次
	 * @return 
	 */
	private List<UiMenu> getChildrenMenu(List<Element> menuElems,int i){
		List<UiMenu> menuList=new ArrayList<UiMenu>();
		// Layers count from 1 at the top: the caller passes 0 and it is raised before use, so
		// children of a layer-1 menu get layer 2.
		i++;
		UiMenu menu ;
		String id,name,title,url,operations,img;	
		for (Element rootMenu : menuElems) {
			menu = new UiMenu();
			id = rootMenu.attributeValue("id");
			name = rootMenu.attributeValue("name");
			title = rootMenu.attributeValue("title");
			url = rootMenu.attributeValue("url");
			operations = rootMenu.attributeValue("operations");
			img = rootMenu.attributeValue("img");
			
			menu.setId(id);
			menu.setName(name);
			menu.setTitle(title);
			menu.setUrl(url);
			menu.setLayer(i);
			menu.setImg(img);
			// A missing or empty operations attribute gives 0. The value all sums every value from
			// getOperationNameAll. Anything else is split on | and each name's value is looked up
			// and added, so view|edit gives the view value plus the edit value.
			if(StringUtils.isNotEmpty(operations)){
				if(operations.equals("all")){
					List<Long> operationList = JRadOperationHelper.getOperationNameAll();
					menu.setOperations(countOperations(operationList));
				}else{
					String[] operationNameArray = operations.split("\\|");
					menu.setOperations(countOperations(operationNameArray));
				}
			}else{
				menu.setOperations(0L);
			}
			menuList.add(menu);
			List<Element> menuItemElems = rootMenu.elements("menu");
			if(menuItemElems != null && menuItemElems.size() != 0){
				// Passes this level's number, so the nested call assigns the next layer to the
				// child menus.
				menu.setChildrenMenu(getChildrenMenu(menuItemElems,i));
			}
		}
		return menuList;
	}
	
	/**
	 * 把权限值叠加起来
	 * @param operationLong
	 * @return
	 */
	private Long countOperations(List<Long> operationLong) {
		long operation = 0;
		for (Long l : operationLong) {
			operation += l;
		}
		return operation;
	}
	
	/**
	 * 根据操作字面值 查找对应的 OPERATION 值，并把权限值叠加起来
	 * @param operationNameArray
	 * @return
	 */
	private Long countOperations(String[] operationNameArray) {
		long operation = 0;
		for (String opName : operationNameArray) {
			operation += JRadOperationHelper.getOperationByName(opName);
		}
		return operation;
	}
	
	/**
	 * Returns the live list itself, which a later reload clears and refills in place.
	 */
	public List<UiMenu> getMenuList() {
		if(Beans.get(GlobalSetting.class).isDevelopMode()){
			checkReload();
		}
		return menuList;
	}
}
