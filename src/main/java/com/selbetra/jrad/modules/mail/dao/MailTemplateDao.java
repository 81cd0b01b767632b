/*
 * MyBatis mapper that loads every mail template.
 */
package com.selbetra.jrad.modules.mail.dao;

import com.selbetra.jrad.modules.mail.model.MailTemplate;
import com.selbetra.util.annotation.Mapper;

import java.util.List;

@Mapper
public interface MailTemplateDao {
    List<MailTemplate> findAll();
}
