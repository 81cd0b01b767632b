/*
 * Adds nothing to CText; the constructor only passes the column on.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 邮箱输入控件
 */
public class CEmail extends CText {

	public CEmail(Column column) {
		super(column);
	}

}
