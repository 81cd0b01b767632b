/*
 * Adds nothing to CText; the constructor only passes the column up.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 密码输入控件
 */
public class CPassword extends CText {

	public CPassword(Column column) {
		super(column);
	}

}
