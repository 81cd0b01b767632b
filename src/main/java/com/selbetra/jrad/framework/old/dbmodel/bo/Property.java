/*
 * Holds one mapped property of the old database model. name can be read and written, while column,
 * type, length, unique, pk, fk and model have setters only, so this class offers no way to read
 * them back. Until they are set, the text fields are null, length is 0 and the flags are false.
 */
package com.selbetra.jrad.framework.old.dbmodel.bo;

/**
 * 普通属性，对应数据库表的一列
 */
public class Property {

    private DbModel model = null;   // 所属的数据库模型
    private String name = null;
    private String column = null;
    private String type = null;     // Java类型名
    private int length = 0;
    private boolean unique = false;
    private boolean pk = false;
    private boolean fk = false;

    public Property() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public void setPk(boolean pk) {
        this.pk = pk;
    }

    public void setFk(boolean fk) {
        this.fk = fk;
    }

    public void setModel(DbModel model) {
        this.model = model;
    }

}
