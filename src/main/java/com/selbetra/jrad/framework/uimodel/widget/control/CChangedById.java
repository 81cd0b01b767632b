/*
 * Makes a text control read-only and system-managed by overriding both flags to return true.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 修改人控件，修改时由系统填写当前用户ID
 */
public class CChangedById extends CText {

	public CChangedById(Column column) {
		super(column);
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
