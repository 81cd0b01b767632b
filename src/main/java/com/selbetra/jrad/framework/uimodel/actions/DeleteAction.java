/*
 * Configures deletion for a UiModel with one flag, batchDelete, which stays false until
 * setBatchDelete turns it on.
 */
package com.selbetra.jrad.framework.uimodel.actions;

import com.selbetra.jrad.framework.uimodel.UiModel;

public class DeleteAction extends Action {
	private boolean batchDelete = false;

	public DeleteAction(UiModel uiModel) {
		super(uiModel);
	}

	public boolean isBatchDelete() {
		return batchDelete;
	}

	public void setBatchDelete(boolean batchDelete) {
		this.batchDelete = batchDelete;
	}
}
