/*
 * Changes CDate's pattern to yyyy-MM-dd HH:mm:ss, which the inherited format method then uses.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 日期时间输入控件
 */
public class CDateTime extends CDate {

	public CDateTime(Column column) {
		super(column);
	}

	@Override
	public String getFormat() {
		return "yyyy-MM-dd HH:mm:ss";
	}

}
