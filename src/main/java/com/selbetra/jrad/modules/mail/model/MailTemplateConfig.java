/*
 * Typed name-value entry attached to a mail template through templateId and stored in
 * sys_mail_template_config; several entries can share one template number, and the meaning of name
 * and value depends on the property type.
 */
package com.selbetra.jrad.modules.mail.model;

import com.selbetra.jrad.base.database.model.BaseModel;
import com.selbetra.jrad.base.database.model.ModelParam;

/**
 * 邮件模板配置项
 */
@ModelParam(table = "sys_mail_template_config")
public class MailTemplateConfig extends BaseModel {
    private static final long serialVersionUID = 1L;
    //所属模板编号
    private String templateId;
    //属性类型：PICTURE（嵌入正文的图片）或CLASS
    private String propertyType;
    //属性名，图片时为正文中引用的内容ID
    private String propertyName;
    //属性值，图片时为文件路径
    private String propertyValue;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Kept as a plain string; nothing here checks it against PICTURE or CLASS.
     */
    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
}
