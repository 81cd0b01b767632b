/*
 * Mutable form description, set through plain accessors: a layout column count that defaults to
 * two, an optional validator id, a view-mode flag and an ordered list of controls.
 */
package com.selbetra.jrad.framework.uimodel.widget.form;

import com.selbetra.jrad.framework.old.dbmodel.bo.DbModel;
import com.selbetra.jrad.framework.uimodel.widget.WebWidget;
import com.selbetra.jrad.framework.uimodel.widget.control.WebControl;

import java.util.ArrayList;
import java.util.List;

public class FormWidget implements WebWidget {
	/**
	 * 表单布局列数
	 */
	private int layoutColumns = 2;
	/**
	 * 验证器ID
	 */
	private String validatorId = null;
	/**
	 * 是否浏览模式
	 */
	private boolean viewMode = false;
	/**
	 * 控件
	 */
	private List<WebControl> controls = new ArrayList<WebControl>();

	public int getLayoutColumns() {
		return layoutColumns;
	}

	public void setLayoutColumns(int layoutColumns) {
		this.layoutColumns = layoutColumns;
	}

	public String getValidatorId() {
		return validatorId;
	}

	public void setValidatorId(String validatorId) {
		this.validatorId = validatorId;
	}

	public boolean isViewMode() {
		return viewMode;
	}

	public void setViewMode(boolean viewMode) {
		this.viewMode = viewMode;
	}

	/**
	 * Returns the live list, so changes made through it alter this widget's controls.
	 */
	public List<WebControl> getControls() {
		return controls;
	}

	/**
	 * 根据数据模型添加控件，尚未实现
	 */
	public FormWidget addControls(DbModel dbModel) {		
		throw new RuntimeException("Not implemented yet!");
	}

	/**
	 * Appends in call order and returns this widget so calls can be chained; duplicates are kept.
	 */
	public FormWidget addControl(WebControl control) {
		controls.add(control);
		return this;
	}
}
