/*
 * Adds audit fields for who created and last modified a record and when, plus a logical-deletion
 * flag, to the primary key from BaseModel; all are plain bean properties with no logic of their
 * own.
 */
package com.selbetra.jrad.base.database.model;

import java.util.Date;

/**
 * 业务对象基类，带创建、修改信息与逻辑删除标志
 *
 */
public abstract class BusinessModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * 创建时间
     */
    private Date createdTime;

    /**
     * 创建人
     */
    private String createdBy;

    /**
     * 修改时间
     */
    private Date modifiedTime;

    /**
     * 修改人
     */
    private String modifiedBy;

    /**
     * 是否已逻辑删除
     */
    private boolean isDeleted;

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    /**
     * The flag is a primitive, so it is never null and a new object starts as not deleted; this
     * accessor pair names the bean property isDeleted rather than deleted.
     */
    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
