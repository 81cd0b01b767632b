/*
 * Holds the UiModel an action belongs to, set once by the constructor for every subclass.
 */
package com.selbetra.jrad.framework.uimodel.actions;

import com.selbetra.jrad.framework.uimodel.UiModel;

public abstract class Action {
	private UiModel uiModel = null;

	public Action(UiModel uiModel) {
		this.uiModel = uiModel;
	}

	public UiModel getUiModel() {
		return uiModel;
	}
}
