/*
 * Persistent mail template in sys_mail_template whose only own field is the template number that
 * configuration entries refer to.
 */
package com.selbetra.jrad.modules.mail.model;

import com.selbetra.jrad.base.database.model.BaseModel;
import com.selbetra.jrad.base.database.model.ModelParam;

/**
 * 邮件模板
 */
@ModelParam(table = "sys_mail_template")
public class MailTemplate extends BaseModel {
    private static final long serialVersionUID = 1L;
    //模板编号，模板配置按此关联
    private String templateId;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
