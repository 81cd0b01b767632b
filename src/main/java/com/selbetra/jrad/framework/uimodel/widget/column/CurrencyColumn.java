/*
 * Number column with a currency pattern. The one-argument constructor passes a null locale, which
 * NumberColumn.setFormat stores as given.
 */
package com.selbetra.jrad.framework.uimodel.widget.column;

import com.selbetra.jrad.framework.tables.Column;

import java.util.Locale;

/**
 * 浏览列表货币输入域
 * 
 */
public class CurrencyColumn extends NumberColumn {

	public CurrencyColumn(Column column) {
		this(column, "¤###,###.00", null);
	}

	public CurrencyColumn(Column column, String format, Locale locale) {
		super(column);
		setFormat(format, locale);
	}

}
