/*
 * Adds a display row count to CText, defaulting to 4, with a setter that returns this for
 * chaining.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 多行文本输入控件
 */
public class CTextArea extends CText {

	private int rows = 4;

	public CTextArea(Column column) {
		super(column);
	}

	public int getRows() {
		return rows;
	}

	/**
	 * 设置显示的行数
	 * 
	 * @param rows
	 * @return
	 */
	public CTextArea setRows(int rows) {
		this.rows = rows;
		return this;
	}

}
