/*
 * Gives the create, change and display actions a shared base that holds one FormWidget per action,
 * created eagerly and replaceable through setForm.
 */
package com.selbetra.jrad.framework.uimodel.actions;

import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.jrad.framework.uimodel.widget.form.FormWidget;

public abstract class FormAction extends Action {
	private FormWidget form = new FormWidget();

	public FormAction(UiModel uiModel) {
		super(uiModel);
	}

	public FormWidget getForm() {
		return form;
	}

	public void setForm(FormWidget form) {
		this.form = form;
	}

}
