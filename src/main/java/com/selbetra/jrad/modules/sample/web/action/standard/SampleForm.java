/*
 * Web form bean on BaseForm carrying the six editable fields of a sample record; it holds no ID or
 * audit fields and no logic.
 */
package com.selbetra.jrad.modules.sample.web.action.standard;

import com.selbetra.jrad.base.web.form.BaseForm;

import java.util.Date;

/**
 * 示例表单，属性名和类型与Sample一致，以便复制到Sample
 */
public class SampleForm extends BaseForm {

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

    /**
     * Integer wrapper, so an empty field is null rather than 0.
     */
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
     * Returns the held Date reference, not a copy, so changing it changes the form's value.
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
}
