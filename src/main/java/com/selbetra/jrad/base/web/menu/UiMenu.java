/*
 * Holds one node of the UI menu tree: childrenMenu links the nodes together, while layer,
 * displayTitle and displayName describe where the node sits. All of these are set through setters,
 * and this class computes none of them.
 */
package com.selbetra.jrad.base.web.menu;

import java.util.List;

/**
 * 界面菜单，从menus.xml加载
 * 
 * @关键字 菜单
 *
 */
public class UiMenu {

	private String id;

	/**
	 * 菜单名，与上级菜单名以点连接成系统名称
	 */
	private String name;

	private String title;

	private String url;

	private String img;

	/**
	 * 层次，从1开始
	 */
	private int layer;

	/**
	 * 叠加的操作权限值
	 */
	private Long operations;

	/**
	 * Child nodes of this menu; null unless setChildrenMenu is called.
	 */
	private List<UiMenu> childrenMenu;

	/**
	 * 带上级菜单的标题，形如"父-子"
	 */
	private String displayTitle;

	/**
	 * 系统名称，形如xxx.xxx
	 */
	private String displayName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	/**
	 * operations is a Long, so it is null while no operation value has been set.
	 */
	public Long getOperations() {
		return operations;
	}

	public void setOperations(Long operations) {
		this.operations = operations;
	}

	public List<UiMenu> getChildrenMenu() {
		return childrenMenu;
	}

	public void setChildrenMenu(List<UiMenu> childrenMenu) {
		this.childrenMenu = childrenMenu;
	}

	public String getDisplayTitle() {
		return displayTitle;
	}

	public void setDisplayTitle(String displayTitle) {
		this.displayTitle = displayTitle;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
