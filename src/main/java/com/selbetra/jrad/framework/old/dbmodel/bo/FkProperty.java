/*
 * Property that is marked as a foreign key and never as a primary key, and that carries the
 * DbModel it refers to.
 */
package com.selbetra.jrad.framework.old.dbmodel.bo;

/**
 * 外键属性
 */
public class FkProperty extends Property {

    private DbModel fkModel = null;

    public FkProperty() {
        setFk(true);
        setPk(false);
    }

    public DbModel getFkModel() {
        return this.fkModel;
    }

    public void setFkModel(DbModel fkModel) {
        this.fkModel = fkModel;
    }

}
