/*
 * Persistent record of the sys_resource table, built on BaseModel and exposed through IResource.
 * It is a plain bean holding the menu-tree position (parent, sequence and layer), the dotted
 * system name and the operations bit mask, with no logic of its own.
 */
package com.selbetra.jrad.modules.privilege.model;

import com.selbetra.jrad.base.auth.IResource;
import com.selbetra.jrad.base.database.model.BaseModel;
import com.selbetra.jrad.base.database.model.ModelParam;

/**
 * 资源，由菜单配置同步生成
 */
@ModelParam(table = "sys_resource")
public class Resource extends BaseModel implements IResource {

	private static final long serialVersionUID = 1L;
	//父资源ID，根资源为空
	private String parentId;
	//同级中的序号
	private String seqNo;
	//菜单层数
	private Integer layer;
	//显示名称
	private String displayName;
	//系统名称，菜单名按层级以点连接，如system.role
	private String systemName;
	//可用操作的位掩码
	private Long operations;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public Integer getLayer() {
		return layer;
	}

	public void setLayer(Integer layer) {
		this.layer = layer;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	/**
	 * Returns null when no mask has been set, and callers must tell that apart from a mask of 0.
	 */
	public Long getOperations() {
		return operations;
	}

	public void setOperations(Long operations) {
		this.operations = operations;
	}
}
