/*
 * Caches mail templates and their per-template configs in static maps shared by every instance.
 * init fills the maps from the two DAOs, and the getters read them by template id. init must run
 * before the getters, which return null for unknown ids.
 */
package com.selbetra.jrad.modules.mail.service;

import com.selbetra.jrad.modules.mail.dao.MailTemplateConfigDao;
import com.selbetra.jrad.modules.mail.dao.MailTemplateDao;
import com.selbetra.jrad.modules.mail.model.MailTemplate;
import com.selbetra.jrad.modules.mail.model.MailTemplateConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;

public class MailTemplateConfigCache {
	
	@Autowired
	private MailTemplateDao mailTemplateDao;
	
	@Autowired
	private MailTemplateConfigDao mailTemplateConfigDao;
	
	private static ConcurrentHashMap<String, MailTemplate> mailTemplateCache = new ConcurrentHashMap<String, MailTemplate>();
	private static ConcurrentHashMap<String, List<MailTemplateConfig>> mailTemplateConfigCache = new ConcurrentHashMap<String, List<MailTemplateConfig>>();
	
	/**
	 * Only adds or overwrites entries and never clears the maps, so templates removed from the
	 * database stay cached.
	 */
	public void init(){
		List<MailTemplate>  mailTemplates = mailTemplateDao.findAll();
		if(mailTemplates != null && mailTemplates.size()>0){
			for(MailTemplate mailTemplate : mailTemplates ){
				mailTemplateCache.put(mailTemplate.getTemplateId(), mailTemplate);
				List<MailTemplateConfig> mailTemplateConfigs = mailTemplateConfigDao.findByTemplateId(mailTemplate.getTemplateId());
				// Templates with no configs get no entry, so getMailTemplateConfig returns null
				// for them rather than an empty list.
				if(mailTemplateConfigs != null && mailTemplateConfigs.size()>0){
					mailTemplateConfigCache.put(mailTemplate.getTemplateId(), mailTemplateConfigs);
				}
			}
		}
		
	}
	
	public MailTemplate getMailTemplate(String templateId){
		return mailTemplateCache.get(templateId);
	}
	
	public List<MailTemplateConfig> getMailTemplateConfig(String templateId){
		return mailTemplateConfigCache.get(templateId);
	}
	
	/**
	 * Builds a name-to-value map from configs whose type is exactly PICTURE. It returns an empty
	 * map, never null, for null or empty input, and a later duplicate name overwrites an earlier
	 * one.
	 */
	public Map<String, String> getInsetHtmlFileMap(List<MailTemplateConfig> mailTemplateConfigs){
		Map<String, String> insetHtmlFilePathMap = new HashMap<String, String>();
		if(mailTemplateConfigs != null && mailTemplateConfigs.size()>0){
			for(MailTemplateConfig mailTemplateConfig : mailTemplateConfigs){
				if("PICTURE".equals(mailTemplateConfig.getPropertyType())){
					insetHtmlFilePathMap.put(mailTemplateConfig.getPropertyName(), mailTemplateConfig.getPropertyValue());
				}
			}
		}
		
		return insetHtmlFilePathMap;
	}

}
