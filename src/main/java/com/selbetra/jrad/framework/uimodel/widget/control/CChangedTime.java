/*
 * Shows a text control's value as a date-time with seconds through CDate.formatDate and makes the
 * control read-only and system-managed.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 修改时间控件，修改时由系统填写
 */
public class CChangedTime extends CText {

	public CChangedTime(Column column) {
		super(column);
	}

	@Override
	public String format(Object value) {
		return CDate.formatDate(value, "yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public boolean isSystem() {
		return true;
	}

}
