/*
 * Marks the control as system-managed; unlike the creator and changer controls, it does not
 * override isReadOnly.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * ID控件，新建时由系统生成，页面上为隐藏域
 */
public class CId extends WebControl {

	public CId(Column column) {
		super(column);
	}

	@Override
	public boolean isSystem() {
		return true;
	}

}
