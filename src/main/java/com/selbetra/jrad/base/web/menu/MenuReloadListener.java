package com.selbetra.jrad.base.web.menu;

/**
 * 菜单重新加载
 * 
 * @关键字 菜单
 *
 */
public interface MenuReloadListener {
	
	/**
	 * 重新加载菜单
	 */
	public void reload();

}
