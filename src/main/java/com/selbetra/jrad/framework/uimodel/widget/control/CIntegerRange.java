/*
 * Makes the integer control a range filter through RangeWebControl and keeps CNumber's type-based
 * bounds.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 整数范围过滤控件
 */
public class CIntegerRange extends CInteger implements RangeWebControl {

	public CIntegerRange(Column column) {
		super(column);
	}

}
