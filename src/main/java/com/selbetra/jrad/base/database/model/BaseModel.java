/*
 * Base for persisted objects, giving each a String primary key that can be filled on demand.
 */
package com.selbetra.jrad.base.database.model;

import com.selbetra.jrad.base.database.id.IDGenerator;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * 持久化对象基类
 *
 */
public abstract class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 主键为空时生成并设置主键
     */
    public void generateAndAssignID() {
        // Only a null or empty id is replaced, so repeated calls keep the first generated key.
        if (StringUtils.isEmpty(getId())) {
            setId(IDGenerator.generateID());
        }
    }
}
