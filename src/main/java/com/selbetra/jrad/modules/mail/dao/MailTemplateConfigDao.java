/*
 * MyBatis mapper returning the configuration rows that belong to one mail template ID.
 */
package com.selbetra.jrad.modules.mail.dao;

import com.selbetra.jrad.modules.mail.model.MailTemplateConfig;
import com.selbetra.util.annotation.Mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@Mapper
public interface MailTemplateConfigDao {
    List<MailTemplateConfig> findByTemplateId(@Param("templateId")String templateId);
}
