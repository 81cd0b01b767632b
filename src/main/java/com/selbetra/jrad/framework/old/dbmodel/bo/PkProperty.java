/*
 * Property preset as a unique primary key of String type that is not a foreign key, plus the name
 * of its id generator type.
 */
package com.selbetra.jrad.framework.old.dbmodel.bo;

/**
 * 主键属性
 */
public class PkProperty extends Property {

    private String idGenerator = null; // 主键生成器类型

    public PkProperty() {
        setPk(true);
        setUnique(true);
        setFk(false);
        setType("java.lang.String");
    }

    public String getIdGenerator() {
        return idGenerator;
    }

    public void setIdGenerator(String idGenerator) {
        this.idGenerator = idGenerator;
    }

}
