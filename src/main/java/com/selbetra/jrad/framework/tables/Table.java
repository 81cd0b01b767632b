/*
 * Describes a database table for code generation: its name, title, id generation type, singular
 * and plural object names, and its columns by name in insertion order. The naming helpers build
 * variable, class, getter and setter names from the stored singular or plural form. The two header
 * builders produce comment text for generated source files.
 */
package com.selbetra.jrad.framework.tables;

import com.selbetra.util.database.convert.SqlJavaNameUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 数据库表的定义，包含按名字保存的列。
 */
public class Table {
    
    private String idGenType = null;    // id的生产策略
    private String name = null;
    private String title = null;        // 表的中文名
    private String singular = null;    //表object的驼峰名，首字母小写
    private String plural=null;     //表object的复数正确形式
    /**
     * Keyed by column name; adding a name that is already present replaces the column but keeps
     * its first position.
     */
    private LinkedHashMap<String, Column> columns = new LinkedHashMap<String, Column>();


    /**
     * Leaves title, singular and plural null. The naming helpers pass singular or plural straight
     * to the conversion utility, so set both before calling them.
     */
    public Table(String name){
    	this.name = name;
	}
    public Table(String name,String singular,String plural,String title) {
        this.name = name;
        this.title=title;
        this.singular=singular;
        this.plural=plural;
    }
    
    public String getIdGenType() {
        return idGenType;
    }
    
    
    public void setIdGenType(String idGenType) {
        this.idGenType = idGenType;
    }
    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getSingular() {
        return singular;
    }
    public void setSingular(String singular) {
        this.singular = singular;
    }
    
    public String getPlural() {
        return plural;
    }
    
    public void setPlural(String plural) {
        this.plural = plural;
    }
	public List<Column> getColumns() {
		// Returns a fresh list in insertion order; changing the list does not change the table.
		return new ArrayList<Column>(this.columns.values());
	}
	public void addColumn(Column column) {
		// Links the column back to this table before storing it, so Column.getTable works for any
		// column reached through this table.
		column.setTable(this);
	    this.columns.put(column.getName(), column);
	}

    public Column getColumnByName(String name) {
        return this.columns.get(name);
    }
    
    public String getVariableName(boolean pluralised) {
		// The stored singular or plural form is picked here, and the utility is always called with
		// false, so the number comes only from these fields.
		if (pluralised)
			return SqlJavaNameUtil.getVariableName(this.getPlural(), false);
		else
			return SqlJavaNameUtil.getVariableName(this.getSingular(), false);
	}

	public String getClassName(boolean pluralised) {
		if (pluralised)
			return SqlJavaNameUtil.getJavaTypeName(this.getPlural(), false);
		else
			return SqlJavaNameUtil.getJavaTypeName(this.getSingular(), false);
	}

	public String getGetter(boolean pluralised) {
		if (pluralised)
			return "get" + SqlJavaNameUtil.getJavaTypeName(this.getPlural(), false);
		else
			return "get" + SqlJavaNameUtil.getJavaTypeName(this.getSingular(), false);
	}

	public String getSetter(boolean pluralised) {
		if (pluralised)
			return "set" + SqlJavaNameUtil.getJavaTypeName(this.getPlural(), false);
		else
			return "set" + SqlJavaNameUtil.getJavaTypeName(this.getSingular(), false);
	}

    
    /**
     * Shared by all instances; it formats dates as a four-digit year, month and day joined by
     * hyphens.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Platform line separator, so the generated headers use the host's line endings.
     */
    private static String LINE_SEPARATOR = System.getProperty("line.separator");
    public String getFileCopyright() {
        StringBuffer buf = new StringBuffer();
        buf.append("/*").append(LINE_SEPARATOR);
        buf.append(" * Copyright " + Calendar.getInstance().get(Calendar.YEAR)
                + " Example Corp. All rights reserved.").append(LINE_SEPARATOR);
        buf.append(" */").append(LINE_SEPARATOR);
        return buf.toString();
    }

    public String getFileDescription(String fileSuffix) {
        StringBuffer buf = new StringBuffer();
        buf.append("/**").append(LINE_SEPARATOR);
        // With fileSuffix "Dao", this line reads "Description of ", then getClassName(false), then
        // "Dao", with the date line below stamped at the time of the call.
        buf.append(" * Description of ").append(getClassName(false)).append(fileSuffix).append(LINE_SEPARATOR);
        buf.append(" *").append(LINE_SEPARATOR);
        buf.append(" * @author JRAD Code Generator").append(LINE_SEPARATOR);
        buf.append(" * @created on " + DATE_FORMAT.format(new Date())).append(LINE_SEPARATOR);
        buf.append(" *").append(LINE_SEPARATOR);
        buf.append(" * @version $Id: Table.java 1258 2014-07-25 09:17:17Z devuser $").append(LINE_SEPARATOR);
        buf.append(" */").append(LINE_SEPARATOR);
        return buf.toString();
    }

}
