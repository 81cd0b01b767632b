/*
 * Adds nothing to WebControl; the constructor only hands the column to it.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 布尔值复选框控件，选中时提交值为 1
 */
public class CBooleanCheckBox extends WebControl {

	public CBooleanCheckBox(Column column) {
		super(column);
	}

}
