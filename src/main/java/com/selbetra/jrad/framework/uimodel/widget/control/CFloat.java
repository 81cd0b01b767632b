/*
 * Adds nothing to CNumber, so its bounds follow the column's Java type.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 浮点数输入控件
 */
public class CFloat extends CNumber {

	public CFloat(Column column) {
		super(column);
	}

}
