/*
 * Derives length bounds for text input: the maximum comes from the column length, and the minimum
 * is always 0.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 文本输入控件
 */
public class CText extends WebControl {

	public CText(Column column) {
		super(column);
	}

	/**
	 * @return 最大长度，取列的长度
	 */
	public int getMaxLength() {
		int length = getColumn().getLength();
		// A length of 0 or less means no limit, e.g. 50 gives 50 but 0 gives Integer.MAX_VALUE.
		return length > 0 ? length : Integer.MAX_VALUE;
	}

	/**
	 * @return 最小长度
	 */
	public int getMinLength() {
		return 0;
	}

}
