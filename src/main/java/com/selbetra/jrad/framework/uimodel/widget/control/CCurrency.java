/*
 * Adds nothing to CNumber, so its bounds follow the column's Java type.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 货币输入控件
 */
public class CCurrency extends CNumber {

	public CCurrency(Column column) {
		super(column);
	}

}
