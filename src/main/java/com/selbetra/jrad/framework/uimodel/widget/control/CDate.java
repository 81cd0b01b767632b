/*
 * Formats date values with the pattern from getFormat, which subclasses override, and provides
 * formatDate as a shared static helper.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Date;

/**
 * 日期输入控件
 */
public class CDate extends WebControl {

	public CDate(Column column) {
		super(column);
	}

	/**
	 * @return 日期格式，用于显示及解析提交的值
	 */
	public String getFormat() {
		return "yyyy-MM-dd";
	}

	@Override
	public String format(Object value) {
		return formatDate(value, getFormat());
	}

	/**
	 * 按格式输出日期，不是日期的值按字符串输出
	 * 
	 * @param value 日期值，数据库返回的DATETIME可能是LocalDateTime
	 * @param pattern 日期格式
	 * @return
	 */
	public static String formatDate(Object value, String pattern) {
		if (value instanceof LocalDateTime) {
			// A LocalDateTime is turned into a Timestamp, a Date subclass, so both take the same
			// formatting path.
			value = Timestamp.valueOf((LocalDateTime) value);
		}
		if (value instanceof Date) {
			// A new SimpleDateFormat is built for each call, so no instance is shared across
			// threads; SimpleDateFormat is not thread-safe.
			return new SimpleDateFormat(pattern).format((Date) value);
		}
		// Other values, null included, go through String.valueOf, so null prints as "null".
		return String.valueOf(value);
	}

}
