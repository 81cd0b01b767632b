/*
 * Makes the date control a range filter by adding RangeWebControl; its pattern stays yyyy-MM-dd.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 日期范围过滤控件
 */
public class CDateRange extends CDate implements RangeWebControl {

	public CDateRange(Column column) {
		super(column);
	}

}
