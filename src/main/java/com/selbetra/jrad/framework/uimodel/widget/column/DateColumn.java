/*
 * Formats cells of a browse-list date column with a configurable pattern, passing the work to
 * CDate.formatDate.
 */
package com.selbetra.jrad.framework.uimodel.widget.column;

import com.selbetra.jrad.framework.tables.Column;
import com.selbetra.jrad.framework.uimodel.widget.control.CDate;

/**
 * 浏览列表日期列
 * 
 */
public class DateColumn extends AbstractColumn {

	private String format = "yyyy-MM-dd";

	public DateColumn(Column column) {
		super(column);
	}

	/**
	 * 设置日期格式
	 * 
	 * @param format
	 * @return
	 */
	public DateColumn setFormat(String format) {
		// Returns this so the call can be chained after the constructor.
		this.format = format;
		return this;
	}

	@Override
	public String format(Object object) {
		// Null becomes an empty cell; formatDate alone would print "null".
		if (object == null) {
			return "";
		}
		return CDate.formatDate(object, format);
	}

}
