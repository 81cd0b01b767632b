/*
 * Collects the DbTable entries of one database in the order they are added.
 */
package com.selbetra.util.database.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库元数据：所有的表
 */
public class DbMetadata {

    private List<DbTable> tables = new ArrayList<DbTable>();

    /**
     * Returns the live list, so changes made through it change this object.
     */
    public List<DbTable> getTables() {
        return tables;
    }

    public void addTable(DbTable table) {
        this.tables.add(table);
    }
}
