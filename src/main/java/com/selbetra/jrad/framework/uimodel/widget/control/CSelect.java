/*
 * Keeps a fixed dictionary name for the options and a flag for an empty option, which starts as
 * true.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 字典值下拉列表控件
 */
public class CSelect extends WebControl {

	private String dictName = null;

	/**
	 * 是否带一个空选项
	 */
	private boolean hasEmptyOption = true;

	public CSelect(Column column, String dictName) {
		super(column);
		this.dictName = dictName;
	}

	public String getDictName() {
		return dictName;
	}

	public boolean isHasEmptyOption() {
		return hasEmptyOption;
	}

	public CSelect setHasEmptyOption(boolean hasEmptyOption) {
		// Returns this so the flag can be set in a chain right after construction.
		this.hasEmptyOption = hasEmptyOption;
		return this;
	}

}
