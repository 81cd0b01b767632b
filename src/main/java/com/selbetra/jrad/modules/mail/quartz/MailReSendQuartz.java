/*
 * Re-sends stored mail records on a cron schedule read from the mail.resend.scheduled property.
 * Each one is sent as HTML through MailHelper, and only successful sends are marked as done. A set
 * of tried ids, kept for one run, stops any record from being sent twice in that run.
 */
package com.selbetra.jrad.modules.mail.quartz;

import com.selbetra.jrad.modules.mail.constants.MailConstants;
import com.selbetra.jrad.modules.mail.dao.MailSendRecordDao;
import com.selbetra.jrad.modules.mail.model.MailSendRecord;
import com.selbetra.util.mail.MailHelper;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;

public class MailReSendQuartz {
	
	private static Logger logger = Logger.getLogger(MailReSendQuartz.class);
	
	@Autowired
	private MailSendRecordDao mailSendRecordDao;
	
	@Autowired
	private MailHelper mailHelper;
	
	private int querySize = 10;
	
	public void setQuerySize(int querySize) {
		this.querySize = querySize;
	}
	
	@Scheduled(cron = "${mail.resend.scheduled}")
	public void scanMailReSend(){
		logger.info("start scan retry send fail mail quartz, time : " + new Date());
		boolean flag = true;
		Set<String> triedIds = new HashSet<String>();
		while(flag){
			// The limit is querySize plus the number already tried, so rows returned again do not
			// crowd out new ones. With querySize 10 and 10 failures, the next round asks for 20,
			// skips the 10 tried ids and sends the rest.
			List<MailSendRecord> mailSendRecords= 
					mailSendRecordDao.selectNResend(querySize + triedIds.size());
			if(mailSendRecords == null || mailSendRecords.size()==0){
				flag =false;
				break;
			}
			// The loop goes on only while a round yields at least one untried id.
			flag = false;
			for(MailSendRecord mailSendRecord : mailSendRecords){
				if(!triedIds.add(mailSendRecord.getId())){
					continue;
				}
				flag = true;
				String [] to = mailSendRecord.getToAddress().split(";");
				String [] cc = mailSendRecord.getCcAddress()==null?null:mailSendRecord.getCcAddress().split(";");
				
				String subject = mailSendRecord.getSubject();
				String message = mailSendRecord.getMailContent();
				boolean isHtmlMessage = true;
				Map<String, String> attachPathMaps = MailSendRecord
						.attachPathMapFromJSONString(mailSendRecord.getAttachPathMapExpr());
				Map<String, String> insetHtmlFilePathMap = MailSendRecord
						.InHtmlFileMapFromJSONString(mailSendRecord.getInHtmlFilePathExpr());
				
				boolean isSuccess = mailHelper.sendMail(to, cc, subject, message, isHtmlMessage, attachPathMaps, insetHtmlFilePathMap);
				if(isSuccess){
					// Failed sends are left unchanged, so a later run retries them.
					mailSendRecordDao.updateSuccessStatusAndPrcesssStatus(mailSendRecord.getId(), MailConstants.YESNO_YES, 0);
				}
			}
		}
		
		logger.info("end scan retry send fail mail quartz, time : " + new Date());
		
	}
}
