/*
 * Holds the metadata of one database column: name, length, nullability, primary-key flag, comment,
 * and both the numeric java.sql.Types code and the database's own type name. It is a plain bean,
 * and DbTable keeps instances of it in its column list.
 */
package com.selbetra.util.database.metadata;

/**
 * 数据库列的元数据
 */
public class DbColumn {

    private String name;

    private int length;

    private boolean nullable;

    private boolean primaryKey;

    /**
     * 列的注释
     */
    private String comment;

    /**
     * java.sql.Types 中的类型
     */
    private int sqlType;

    private String sqlTypeName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(boolean primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getSqlType() {
        return sqlType;
    }

    public void setSqlType(int sqlType) {
        this.sqlType = sqlType;
    }

    public String getSqlTypeName() {
        return sqlTypeName;
    }

    public void setSqlTypeName(String sqlTypeName) {
        this.sqlTypeName = sqlTypeName;
    }
}
