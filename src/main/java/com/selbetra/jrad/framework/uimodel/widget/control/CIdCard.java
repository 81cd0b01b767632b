/*
 * Adds nothing to CText; the constructor only passes the column up.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 身份证号码输入控件
 */
public class CIdCard extends CText {

	public CIdCard(Column column) {
		super(column);
	}

}
