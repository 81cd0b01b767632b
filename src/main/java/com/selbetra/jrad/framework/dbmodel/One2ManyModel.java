/*
 * Stores only a main Table for a one-to-many model; mainTable stays null until setMainTable is
 * called.
 */
package com.selbetra.jrad.framework.dbmodel;

import com.selbetra.jrad.framework.tables.Table;

/**
 * 一对多数据模型，尚未实现，只有主表
 */
public class One2ManyModel implements DBModel {

	private Table mainTable = null;

	public Table getMainTable() {
		return mainTable;
	}

	public void setMainTable(Table mainTable) {
		this.mainTable = mainTable;
	}

}
