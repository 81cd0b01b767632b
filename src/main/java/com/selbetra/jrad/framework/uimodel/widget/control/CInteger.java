/*
 * Adds nothing to CNumber, so its bounds follow the column's Java type.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 整数输入控件
 */
public class CInteger extends CNumber {

	public CInteger(Column column) {
		super(column);
	}

}
