/*
 * Describes one database column: its name, title, SQL type code and type name, length, decimal
 * digits, key, nullable and logical-delete flags, plus the Table that owns it. The naming helpers
 * turn the column name into a property name, variable and class names, and getter or setter names
 * through the shared conversion utilities. getJavaType and getJavaTypeClass map the type, length
 * and decimal digits to a Java type.
 */
package com.selbetra.jrad.framework.tables;

import com.selbetra.util.database.convert.Sql2Java;
import com.selbetra.util.database.convert.SqlJavaNameUtil;
import com.selbetra.util.database.convert.SqlTypeHelper;

import org.apache.commons.lang.StringUtils;

public class Column {

	private String name = null;
	private String title = null;
	/**
	 * -1 means no SQL type has been set; the name-only constructor leaves it at that value.
	 */
	private int type = -1;// SQL type
	private String typeName = null;
	private int length = 0;
	private boolean pk = false;
	private boolean fk = false;
	private boolean nullable = false;

	private int decimalDigits = 0;
	
	/**
	 * 是否设置为逻辑删除字段。默认为false
	 */
	private boolean logicDeleteColumn = false;

	/**
	 * Set by Table.addColumn, so it stays null for a column that has not been added to a table.
	 */
	private Table table = null; // The added column may need to get table info.

	public Column(String name) {
		this.name = name;
	}

	public Column(String name, int type, int length, boolean nullable) {
		this.name = name;
		this.type = type;
		this.length = length;
		this.pk = false;
		this.fk = false;
		this.nullable = nullable;

		this.decimalDigits = 0;
	}

	/**
	 * fk is not assigned here and keeps its default of false.
	 */
	public Column(String name, int type, int length, boolean pk, boolean nullable, int decimalDigits) {
		this.name = name;
		this.type = type;
		this.length = length;
		this.pk = pk;
		this.nullable = nullable;

		this.decimalDigits = decimalDigits;
	}

	public String getName() {
		return name;
	}

	public String getPropertyName() {
		return SqlTypeHelper.column2Property(this.name);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public boolean isPk() {
		return pk;
	}

	public void setPk(boolean isPk) {
		this.pk = isPk;
	}

	public boolean isFk() {
		return fk;
	}

	public void setFk(boolean isFk) {
		this.fk = isFk;
	}

	public boolean isNullable() {
		return nullable;
	}

	public void setNullable(boolean isNullable) {
		this.nullable = isNullable;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getDecimalDigits() {
		return decimalDigits;
	}

	public void setDecimalDigits(int decimalDigits) {
		this.decimalDigits = decimalDigits;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return this.type;
	}

	public boolean isLogicDeleteColumn() {
		return logicDeleteColumn;
	}

	/**
	 * Returns this so the call can be chained after construction, for example new
	 * Column("deleted").setLogicDeleteColumn(true).
	 */
	public Column setLogicDeleteColumn(boolean logicDeleteColumn) {
		this.logicDeleteColumn = logicDeleteColumn;
		return this;
	}

	public Table getTable() {
		return table;
	}

	public void setTable(Table table) {
		this.table = table;
	}

	public String getVariableName(boolean pluralised) {
		return SqlJavaNameUtil.getVariableName(this.getName(), pluralised);
	}

	public String getClassName(boolean pluralised) {
		return SqlJavaNameUtil.getJavaTypeName(this.getName(), pluralised);
	}

	public String getGetter(boolean pluralised) {
		// Prefixes "get" to the same name getClassName returns for the same flag.
		return "get" + SqlJavaNameUtil.getJavaTypeName(this.getName(), pluralised);
	}

	public String getSetter(boolean pluralised) {
		return "set" + SqlJavaNameUtil.getJavaTypeName(this.getName(), pluralised);
	}

	public String getJavaType() {
		return Sql2Java.getPreferredJavaTypeNoPrimitives(this.getType(), this.getLength(), this.getDecimalDigits());
	}

	public Class<?> getJavaTypeClass() {
		String javaTypeStr = getJavaType();
		// An empty or null type name gives null. A name that Class.forName cannot find also gives
		// null, after the stack trace is printed.
		if (StringUtils.isNotEmpty(javaTypeStr)) {
			try {
				return Class.forName(javaTypeStr);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * 生成Web控件的名字
	 */
	public String getWebControlName() {
		// Web controls take the singular variable name of the column.
		return getVariableName(false);
	}

}
