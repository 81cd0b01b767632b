/*
 * Adds nothing to CText; the constructor only passes the column up.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 复选框控件
 */
public class CCheckBox extends CText {

	public CCheckBox(Column column) {
		super(column);
	}

}
