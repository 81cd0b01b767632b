/*
 * Describes the browse list's main table as an ordered list of AbstractColumn entries and two
 * no-wrap flags, both false by default. addColumn appends and returns this, and getColumns returns
 * the backing list itself, so callers can alter the columns directly.
 */
package com.selbetra.jrad.framework.uimodel.widget.browse;

import com.selbetra.jrad.framework.uimodel.widget.WebWidget;
import com.selbetra.jrad.framework.uimodel.widget.column.AbstractColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * 主体表格结构模型
 * 
 */
public class TableWidget implements WebWidget {

	private boolean titleNoWrap = false;
	private boolean valueNoWrap = false;
	private List<AbstractColumn> columns = new ArrayList<AbstractColumn>();

	public boolean isTitleNoWrap() {
		return titleNoWrap;
	}

	public TableWidget setTitleNoWrap(boolean titleNoWrap) {
		this.titleNoWrap = titleNoWrap;
		return this;
	}

	public boolean isValueNoWrap() {
		return valueNoWrap;
	}

	public TableWidget setValueNoWrap(boolean valueNoWrap) {
		this.valueNoWrap = valueNoWrap;
		return this;
	}

	public List<AbstractColumn> getColumns() {
		return columns;
	}

	public TableWidget addColumn(AbstractColumn column) {
		columns.add(column);
		return this;
	}

}
