/*
 * Adds nothing to CText; the constructor only passes the column up.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * IP地址输入控件
 */
public class CIpAddress extends CText {

	public CIpAddress(Column column) {
		super(column);
	}

}
