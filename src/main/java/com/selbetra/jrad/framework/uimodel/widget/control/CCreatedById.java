/*
 * Overrides both flags of a text control so that it is read-only and system-managed.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 创建人控件，新建时由系统填写当前用户ID
 */
public class CCreatedById extends CText {

	public CCreatedById(Column column) {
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
