/*
 * A FormAction subclass with no members of its own, told apart only by its type.
 */
package com.selbetra.jrad.framework.uimodel.actions;

import com.selbetra.jrad.framework.uimodel.UiModel;

public class CreateAction extends FormAction {
	public CreateAction(UiModel uiModel) {
		super(uiModel);
	}
}
