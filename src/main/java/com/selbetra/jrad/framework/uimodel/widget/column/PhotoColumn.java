/*
 * Browse-list column for image values, bound to its table column through the AbstractColumn
 * constructor.
 */
package com.selbetra.jrad.framework.uimodel.widget.column;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 浏览列表图片输入域
 * 
 */
public class PhotoColumn extends AbstractColumn {

	public PhotoColumn(Column column) {
		super(column);
	}

	@Override
	public String format(Object object) {
		throw new RuntimeException("Not implemented yet!");
	}

}
