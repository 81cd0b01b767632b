/*
 * Holds one column, its value and the value's Java type name, all fixed at construction, for use
 * in insert and update statements.
 */
package com.selbetra.jrad.base.database.dao.query;

/**
 * 持久化字段
 * 插入、更新时的字段名与值
 *
 */
public class Field {

    /**
     * 数据库字段名
     */
    private String column;

    /**
     * 字段值
     */
    private Object value;

    /**
     * 字段值的Java类型全名
     */
    private String type;

    public Field(String column, Object value, String type) {
        this.column = column;
        this.value = value;
        this.type = type;
    }

    public String getColumn() {
        return column;
    }

    public Object getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
