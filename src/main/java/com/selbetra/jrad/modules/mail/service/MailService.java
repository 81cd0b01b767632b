package com.selbetra.jrad.modules.mail.service;

import com.selbetra.jrad.base.database.id.IDGenerator;
import com.selbetra.jrad.modules.mail.constants.MailConstants;
import com.selbetra.jrad.modules.mail.dao.MailSendRecordDao;
import com.selbetra.jrad.modules.mail.model.MailSendRecord;
import com.selbetra.util.mail.MailHelper;
import com.selbetra.util.velocity.VelocityHelper;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.velocity.VelocityContext;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Sends mail through MailHelper and, when isSaveSendRecord is set, stores one MailSendRecord per
 * send attempt, whether it succeeded or failed.
 */
public class MailService {
	private static final Logger logger = Logger.getLogger(MailService.class);
	
	@Autowired
	private MailSendRecordDao mailSendRecordDao;
	
	private MailHelper mailHelper;
	/**
	 * Off by default, so no record is written unless setSaveSendRecord(true) is called.
	 */
	private boolean isSaveSendRecord = false; 
	
	/**
	 * @param mailHelper the mailHelper to set
	 */
	public void setMailHelper(MailHelper mailHelper) {
		this.mailHelper = mailHelper;
	}

	/**
	 * @param mailSendRecordDao the mailSendRecordDao to set
	 */
	public void setMailSendRecordDao(MailSendRecordDao mailSendRecordDao) {
		this.mailSendRecordDao = mailSendRecordDao;
	}

	public void setSaveSendRecord(boolean isSaveSendRecord){
		this.isSaveSendRecord = isSaveSendRecord;
	}
	
	public boolean sendTextMail(String[] to, String[] cc, String subject,String message){
		return sendTextMail(to, cc, subject, message, null);
	}
	
	/**
	 * Text mail always goes out with isHtmlMessage false and no inline files.
	 */
	public boolean sendTextMail(String[] to, String[] cc, String subject, String message,
			Map<String, String> attachPathMaps){
		return sendMail(to, cc, subject, message, false, attachPathMaps, null);
	}
	
	public boolean sendTextMailByVelocity(String[] to, String[] cc, String subject,
			String vmPath, Map<String, Object> model){
		return sendTextMailByVelocity(to, cc, subject, vmPath, model, null);
	}
	
	public boolean sendTextMailByVelocity(String[] to, String[] cc, String subject,
			String vmPath, Map<String, Object> model, Map<String, String> attachPathMaps){
		
		// The model becomes the VelocityContext for the template at vmPath, and the rendered text
		// is the message body.
		String message = VelocityHelper.getInstance().renderToText(new VelocityContext(model), vmPath);
		
		return sendMail(to, cc, subject, message, false, attachPathMaps, null);
	}
	
	public boolean sendHtmlMail(String[] to, String[] cc, String subject,String message){
		return sendHtmlMail(to, cc, subject, message, null, null);
	}
	
	/**
	 * 
	 * @param to 目标邮件
	 * @param cc 抄送邮件
	 * @param subject 邮件标题
	 * @param message 邮件正文
	 * @param attachPathMaps 附件名称和路径
	 * @param insetHtmlFilePathMap 内嵌图片名称和路径
	 * @return
	 */
	public boolean sendHtmlMail(String[] to, String[] cc, String subject,String message,
			Map<String, String> attachPathMaps, Map<String, String> insetHtmlFilePathMap){
		return sendMail(to, cc, subject, message, true, attachPathMaps, insetHtmlFilePathMap);
	}
	
	/**
	 * 
	 * @param to 目标邮件
	 * @param cc 抄送邮件
	 * @param subject 邮件标题
	 * @param vmPath 邮件正文模板
	 * @param model  对应模板的实体数据
	 * @return
	 */
	public boolean sendHtmlMailByVelocity(String[] to, String[] cc, String subject,
			String vmPath, Map<String, Object> model){
		return sendHtmlMailByVelocity(to, cc, subject, vmPath, model, null, null);
	}
	
	/**
	 * 
	 * @param to 目标邮件
	 * @param cc 抄送邮件
	 * @param subject 邮件标题
	 * @param vmPath 邮件正文模板
	 * @param model  对应模板的实体数据
	 * @param attachPathMaps 附件名称和路径
	 * @param insetHtmlFilePathMap 内嵌图片名称和路径
	 * @return
	 */
	public boolean sendHtmlMailByVelocity(String[] to, String[] cc, String subject,
			String vmPath, Map<String, Object> model, Map<String, String> attachPathMaps,
			Map<String, String> insetHtmlFilePathMap){
		
		String htmlMessage = VelocityHelper.getInstance().renderToText(new VelocityContext(model), vmPath);
		
		return sendMail(to, cc, subject, htmlMessage, true, attachPathMaps, insetHtmlFilePathMap);
	}

	/**
	 * 
	 * @param to 目标邮件
	 * @param cc 抄送邮件
	 * @param subject 邮件标题
	 * @param message 邮件正文
	 * @param isHtmlMessage 是否是html邮件
	 * @param attachPathMaps 附件名称和路径
	 * @param insetHtmlFilePathMap 内嵌图片名称和路径
	 * @return 是否发送邮件成功
	 */
	public boolean sendMail(String[] to, String[] cc, String subject, String message,
			boolean isHtmlMessage, Map<String, String> attachPathMaps, Map<String, String> insetHtmlFilePathMap){
		
		// The send runs first so the record can store its outcome. If the insert throws
		// afterwards, the mail has already gone out, but the result is not returned to the caller.
		boolean isSuccess = mailHelper.sendMail(to, cc, subject, message, isHtmlMessage, 
				attachPathMaps, insetHtmlFilePathMap);
		
		insertMailSendRecord(to, cc, subject,message, attachPathMaps, insetHtmlFilePathMap,isSuccess);
			
		return isSuccess;
	}
	
	/**
	 * 
	 * @param to 目标邮件
	 * @param cc 抄送邮件
	 * @param subject 邮件标题
	 * @param message 邮件正文
	 * @param attachPathMaps 附件名称和路径
	 * @param insetHtmlFilePathMap 内嵌图片名称和路径
	 * @param isSuccess 是否发送邮件成功
	 */
	private void insertMailSendRecord(String[] to, String[] cc, String subject, String message,
			Map<String, String> attachPathMaps, Map<String, String> insetHtmlFilePathMap,
			boolean isSuccess){
		
		// When saving is off, this method does nothing, so no record exists for a later resend.
		if(isSaveSendRecord){
			MailSendRecord mailSendRecord = new MailSendRecord();
			
			mailSendRecord.setId(IDGenerator.generateID());
			// Addresses are joined with ";", and MailReSendQuartz splits on the same character, so
			// an address containing ";" would not survive the round trip.
			mailSendRecord.setToAddress(StringUtils.join(to,";"));
			mailSendRecord.setCcAddress(cc==null || cc.length<=0 ?"":StringUtils.join(cc,";"));
			mailSendRecord.setSubject(subject);
			mailSendRecord.setMailContent(message);
			mailSendRecord.setAttachPathMapExpr(MailSendRecord.toAttachPathMapString(attachPathMaps));
			mailSendRecord.setInHtmlFilePathExpr(MailSendRecord.toInHtmlFileMapToString(insetHtmlFilePathMap));
			// The outcome is stored as the YESNO constants, not as a boolean.
			mailSendRecord.setIsSuccess(isSuccess?MailConstants.YESNO_YES:MailConstants.YESNO_NO);
			mailSendRecord.setProcessStatus(0);
			mailSendRecord.setCreateTime(new Date());
		
			mailSendRecordDao.insert(mailSendRecord);
		}
	}

	
}
