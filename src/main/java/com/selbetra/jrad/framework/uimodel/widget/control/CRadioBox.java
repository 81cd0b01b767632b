/*
 * Keeps the name of the dictionary whose items become the radio buttons; the name is fixed at
 * construction and has no setter.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 字典值单选框控件，每个字典项一个单选框
 */
public class CRadioBox extends WebControl {

	private String dictName = null;

	public CRadioBox(Column column, String dictName) {
		super(column);
		this.dictName = dictName;
	}

	public String getDictName() {
		return dictName;
	}

}
