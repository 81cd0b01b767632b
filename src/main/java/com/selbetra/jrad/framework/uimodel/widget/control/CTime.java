/*
 * Date input control whose format pattern is the 24-hour time of day HH:mm:ss instead of a date.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 时间输入控件
 */
public class CTime extends CDate {

	public CTime(Column column) {
		super(column);
	}

	@Override
	public String getFormat() {
		return "HH:mm:ss";
	}

}
