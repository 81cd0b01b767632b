/*
 * Base for browse-list column widgets: it binds a table Column and display settings, and
 * subclasses supply format to turn a raw value into display text. The constructor derives the
 * display name from the column name, so the column must not be null. sortable and lockable start
 * false; defaultSort, width and title start null.
 */
package com.selbetra.jrad.framework.uimodel.widget.column;

import com.selbetra.jrad.framework.tables.Column;
import com.selbetra.util.database.convert.SqlJavaNameUtil;

public abstract class AbstractColumn {

	private boolean sortable = false;

	private Integer defaultSort = null;

	private boolean lockable = false;

	private Column column = null;

	private String name = null;

	private String title = null;
	/**
	 * ASC and DESC are the values provided for defaultSort; null means no default sort is set.
	 */
	public static final Integer ASC = 0;
	public static final Integer DESC = 1;

	private Integer width = null;

	public AbstractColumn(Column column) {
		this.column = column;
		this.name = SqlJavaNameUtil.getVariableName(column.getName(), false);
	}

	/**
	 * Subclasses turn a raw cell value into display text; null handling is left to each subclass.
	 */
	public abstract String format(Object object);

	// ========================================= getter & setter
	// =========================================

	public boolean isSortable() {
		return sortable;
	}

	/**
	 * 设置字段是否可排序
	 * 
	 * @param sortable
	 * @return
	 */
	public AbstractColumn setSortable(boolean sortable) {
		this.sortable = sortable;
		return this;
	}

	public Integer getDefaultSort() {
		return defaultSort;
	}

	public AbstractColumn setDefaultSort(Integer defaultSort) {
		this.defaultSort = defaultSort;
		return this;
	}

	public boolean isLockable() {
		return lockable;
	}

	/**
	 * Unlike the sortable, sort and width setters, this one returns nothing and cannot be chained.
	 */
	public void setLockable(boolean lockable) {
		this.lockable = lockable;
	}

	public Integer getWidth() {
		return width;
	}

	/**
	 * 设置列的宽度
	 * 
	 * @param width
	 * @return
	 */
	public AbstractColumn setWidth(Integer width) {
		this.width = width;
		return this;
	}

	public Column getColumn() {
		return column;
	}

	/**
	 * Replaces only the column; name keeps the value derived from the column given to the
	 * constructor.
	 */
	public void setColumn(Column column) {
		this.column = column;
	}

	/**
	 * @return 取显示变量名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            显示变量名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return 取显示标题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            显示标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}

}
