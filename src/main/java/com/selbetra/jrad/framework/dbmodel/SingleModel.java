/*
 * Wraps one Table and finds which of its columns, if any, marks rows as logically deleted.
 */
package com.selbetra.jrad.framework.dbmodel;

import com.selbetra.jrad.framework.tables.Column;
import com.selbetra.jrad.framework.tables.Table;

/**
 * 单表数据模型
 */
public class SingleModel implements DBModel {

	private Table table = null;

	public Table getTable() {
		return table;
	}

	public void setTable(Table table) {
		this.table = table;
	}

	/**
	 * @return 设置为逻辑删除字段的列，没有时返回null（物理删除）
	 */
	public Column getLogicDeleteColumn() {
		if (table != null) {
			// The first flagged column in table order wins; with no table or no flagged column the
			// result is null.
			for (Column column : table.getColumns()) {
				if (column.isLogicDeleteColumn()) {
					return column;
				}
			}
		}
		return null;
	}

}
