/*
 * Holds a table's name, comment and its columns in insertion order; addColumn appends to the list,
 * and getColumns returns that same list rather than a copy, so callers share it.
 */
package com.selbetra.util.database.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库表的元数据
 */
public class DbTable {

    private String name;

    /**
     * 表的注释
     */
    private String comment;

    private List<DbColumn> columns = new ArrayList<DbColumn>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<DbColumn> getColumns() {
        return columns;
    }

    public void addColumn(DbColumn column) {
        this.columns.add(column);
    }
}
