/*
 * Persistent record of the sample table on BusinessModel. It is a plain bean with order number,
 * name, dictionary type, native name, date and description, plus two read-only aliases over the
 * inherited audit times.
 */
package com.selbetra.jrad.modules.sample.model;

import com.selbetra.jrad.base.database.model.BusinessModel;
import com.selbetra.jrad.base.database.model.ModelParam;

import java.util.Date;

/**
 * 示例
 */
@ModelParam(table = "sample")
public class Sample extends BusinessModel {

    private static final long serialVersionUID = 1L;
    //序号
    private Integer seqNo;
    //名称
    private String name;
    //类型，取值见数据字典ProductType
    private String type;
    //本地名称
    private String nativeName;
    //示例日期
    private Date sampleDate;
    //描述
    private String description;

    public Integer getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(Integer seqNo) {
        this.seqNo = seqNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNativeName() {
        return nativeName;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    /**
     * Returns the stored Date reference itself, so a caller that changes it changes this record.
     */
    public Date getSampleDate() {
        return sampleDate;
    }

    public void setSampleDate(Date sampleDate) {
        this.sampleDate = sampleDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    //导出时使用的创建时间
    public Date getTimeCreated() {
        // Delegates to the inherited getter, so the value is the one BusinessModel holds and there
        // is no separate field to keep in step.
        return getCreatedTime();
    }

    //导出时使用的最后修改时间
    public Date getTimeLastModified() {
        return getModifiedTime();
    }
}
