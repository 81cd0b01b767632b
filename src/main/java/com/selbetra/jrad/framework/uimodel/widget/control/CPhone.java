/*
 * Adds nothing to CText; the constructor only passes the column up.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 电话号码输入控件
 */
public class CPhone extends CText {

	public CPhone(Column column) {
		super(column);
	}

}
