/*
 * DateColumn whose format is replaced by a pattern with seconds after the superclass constructor
 * runs.
 */
package com.selbetra.jrad.framework.uimodel.widget.column;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 浏览列表日期输入域
 * 
 */
public class DateTimeColumn extends DateColumn {

	public DateTimeColumn(Column column) {
		super(column);
		this.setFormat("yyyy-MM-dd HH:mm:ss");
	}

}
