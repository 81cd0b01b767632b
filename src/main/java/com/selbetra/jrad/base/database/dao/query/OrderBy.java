/*
 * Describes one sort key by property name and direction; instances come only from asc and desc
 * because the constructor is private, though the direction can be flipped later through
 * setAscending.
 */
package com.selbetra.jrad.base.database.dao.query;

import com.selbetra.util.database.convert.SqlTypeHelper;

/**
 * 排序条件
 *
 */
public class OrderBy {

    /**
     * 排序的属性名
     */
    private String propertyName;

    /**
     * 是否升序
     */
    private boolean ascending;

    private OrderBy(String propertyName, boolean ascending) {
        this.propertyName = propertyName;
        this.ascending = ascending;
    }

    /**
     * 按属性升序
     */
    public static OrderBy asc(String propertyName) {
        return new OrderBy(propertyName, true);
    }

    /**
     * 按属性降序
     */
    public static OrderBy desc(String propertyName) {
        return new OrderBy(propertyName, false);
    }

    public String getPropertyName() {
        return propertyName;
    }

    /**
     * @return 数据库字段名
     */
    public String getColumnName() {
        // The column name is recomputed from the property name on every call.
        return SqlTypeHelper.property2Column(propertyName);
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * @return "asc"或"desc"
     */
    public String getSortingType() {
        // Yields the lowercase SQL keyword for the current direction, so a later setAscending
        // changes it.
        return ascending ? "asc" : "desc";
    }
}
