/*
 * Browse-list column for file values, bound to its table column through the AbstractColumn
 * constructor.
 */
package com.selbetra.jrad.framework.uimodel.widget.column;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 浏览列表文件输入域
 * 
 */
public class FileColumn extends AbstractColumn {

	public FileColumn(Column column) {
		super(column);
	}

	@Override
	public String format(Object object) {
		throw new RuntimeException("Not implemented yet!");
	}

}
