/*
 * Makes the float control a range filter through RangeWebControl and keeps CNumber's type-based
 * bounds.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 浮点数范围过滤控件
 */
public class CFloatRange extends CFloat implements RangeWebControl {

	public CFloatRange(Column column) {
		super(column);
	}

}
