/*
 * Adds nothing to CText; the constructor only passes the column up.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 手机号码输入控件
 */
public class CMobile extends CText {

	public CMobile(Column column) {
		super(column);
	}

}
