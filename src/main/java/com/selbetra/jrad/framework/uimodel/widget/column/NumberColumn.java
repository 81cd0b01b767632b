/*
 * Formats numeric cells with a pattern and an optional locale, both passed to
 * FormatUtils.formatNumber on every call. The pattern defaults to "#.#" and the locale to null.
 */
package com.selbetra.jrad.framework.uimodel.widget.column;

import com.selbetra.jrad.framework.tables.Column;
import com.selbetra.util.format.FormatUtils;

import java.util.Locale;

/**
 * 浏览列表数字输入域
 * 
 */
public class NumberColumn extends AbstractColumn {

	private String format = "#.#";
	private Locale locale = null;

	public NumberColumn(Column column) {
		super(column);
	}

	public NumberColumn setFormat(String format, Locale locale) {
		this.format = format;
		this.locale = locale;
		return this;
	}

	/**
	 * Sets the locale back to null, so calling this after the two-argument form drops a locale set
	 * earlier.
	 */
	public NumberColumn setFormat(String format) {
		return setFormat(format, null);
	}

	@Override
	public String format(Object object) {
		return FormatUtils.formatNumber(object, format, locale);
	}

}
