/*
 * Holds one node of the page's tree widget. The constructors fix every display flag when the node
 * is created, and there are getters but no setters. Children are attached only by appending
 * through addChildren. parentKey is stored as given, and nothing here links a node to its parent,
 * so the caller builds the hierarchy by adding each node to its parent's children.
 */
package com.selbetra.jrad.modules.privilege.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 树节点，转换为JSON后供页面的树控件使用
 */
public class TreeNode {

	//节点键值
	private String key;
	//父节点键值
	private String parentKey;
	//节点标题
	private String title;
	//提示信息
	private String tooltip;
	//链接地址
	private String href;
	//节点类型：organization、department或空
	private String type;
	//图标文件名
	private String icon;
	//是否激活
	private boolean activate;
	//是否获得焦点
	private boolean focus;
	//是否为目录节点
	private boolean isFolder;
	//是否展开
	private boolean expand;
	//是否选中
	private boolean select;
	//子节点
	private List<TreeNode> children = new ArrayList<TreeNode>();

	public TreeNode(String key, String parentKey, String title, String tooltip, String href, String type,
			String icon, boolean activate, boolean focus, boolean isFolder, boolean expand) {
		// The shorter form leaves the node unselected by passing select as false.
		this(key, parentKey, title, tooltip, href, type, icon, activate, focus, isFolder, expand, false);
	}

	public TreeNode(String key, String parentKey, String title, String tooltip, String href, String type,
			String icon, boolean activate, boolean focus, boolean isFolder, boolean expand, boolean select) {
		this.key = key;
		this.parentKey = parentKey;
		this.title = title;
		this.tooltip = tooltip;
		this.href = href;
		this.type = type;
		this.icon = icon;
		this.activate = activate;
		this.focus = focus;
		this.isFolder = isFolder;
		this.expand = expand;
		this.select = select;
	}

	public String getKey() {
		return key;
	}

	public String getParentKey() {
		return parentKey;
	}

	public String getTitle() {
		return title;
	}

	public String getTooltip() {
		return tooltip;
	}

	public String getHref() {
		return href;
	}

	public String getType() {
		return type;
	}

	public String getIcon() {
		return icon;
	}

	public boolean isActivate() {
		return activate;
	}

	public boolean isFocus() {
		return focus;
	}

	/**
	 * Named getIsFolder rather than isIsFolder, so bean-based serialisers see the property as
	 * isFolder.
	 */
	public boolean getIsFolder() {
		return isFolder;
	}

	public boolean isExpand() {
		return expand;
	}

	public boolean isSelect() {
		return select;
	}

	/**
	 * Returns the live list, so changes made through it alter this node's children.
	 */
	public List<TreeNode> getChildren() {
		return children;
	}

	public void addChildren(TreeNode node) {
		children.add(node);
	}
}
