/*
 * Base for web form controls bound to one table column: the constructor takes the control name
 * from the column, and subclasses override format, isReadOnly and isSystem to change how values
 * are shown and edited. The default value and the filter operator are set afterwards through
 * setters that return the control for chaining, and filtering compares for equality unless a
 * caller sets another operator.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.base.database.dao.query.Operator;
import com.selbetra.jrad.framework.tables.Column;

/**
 * Web控件的基类，控件名为列名的驼峰形式，同时用作请求参数名
 */
public abstract class WebControl {

	private Column column = null;

	private String name = null;

	/**
	 * 没有值时显示的默认值
	 */
	private String defaultValue = null;

	/**
	 * 作为过滤条件时使用的运算符
	 */
	private Operator queryOperator = Operator.equals;

	public WebControl(Column column) {
		this.column = column;
		this.name = column.getWebControlName();
	}

	/**
	 * 把值转换为控件显示的文本
	 */
	public String format(Object value) {
		// A null value becomes the text "null", not an empty string.
		return String.valueOf(value);
	}

	/**
	 * @return 是否只读，只读控件在页面上不可编辑
	 */
	public boolean isReadOnly() {
		return false;
	}

	/**
	 * @return 是否系统控件，系统控件的值由系统生成，不做校验
	 */
	public boolean isSystem() {
		return false;
	}

	public Column getColumn() {
		return column;
	}

	public String getName() {
		return name;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public WebControl setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
		return this;
	}

	public Operator getQueryOperator() {
		return queryOperator;
	}

	/**
	 * 设置作为过滤条件时使用的运算符
	 * 
	 * @param queryOperator
	 * @return
	 */
	public WebControl setQueryOperator(Operator queryOperator) {
		this.queryOperator = queryOperator;
		return this;
	}

}
