/*
 * Adds RangeWebControl to the date-time control and keeps its pattern with seconds.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 日期时间范围过滤控件
 */
public class CDateTimeRange extends CDateTime implements RangeWebControl {

	public CDateTimeRange(Column column) {
		super(column);
	}

}
