/*
 * Sends mail through MailService to an in-process GreenMail SMTP server started and stopped around
 * each test, then checks the received MIME structure and the is_success flag of the
 * sys_mail_send_record row. Other tests drive MailReSendQuartz.scanMailReSend over failed records
 * and load MailTemplateConfigCache from inserted template rows. The received and part helpers
 * expect every message to be multipart, with the body in part 0.
 */
package com.selbetra.jrad.modules.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.selbetra.jrad.modules.mail.quartz.MailReSendQuartz;
import com.selbetra.jrad.modules.mail.service.MailService;
import com.selbetra.jrad.modules.mail.service.MailTemplateConfigCache;
import com.selbetra.jrad.test.DbTestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 邮件：经GreenMail(jrad.properties中的SMTP端口)发送、保存发送记录、重发与模板缓存
 */
public class MailTest extends DbTestSupport {

    /**
     * JUnit 4 builds a new test instance per test method, so each test gets its own server object.
     */
    private final GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP);

    @Autowired
    private MailService mailService;

    @Autowired
    private MailReSendQuartz mailReSendQuartz;

    @Autowired
    private MailTemplateConfigCache mailTemplateConfigCache;

    @Before
    public void startServer() {
        greenMail.start();
    }

    @After
    public void stopServer() {
        greenMail.stop();
    }

    /** 按标题取收到的第一封邮件 */
    private MimeMessage received(String subject) throws Exception {
        // Waits up to 5 s for at least one message; if none arrives the loop finds nothing and
        // null is returned, which later tests use to assert a mail was not delivered.
        greenMail.waitForIncomingEmail(5000, 1);
        for (MimeMessage message : greenMail.getReceivedMessages()) {
            if (subject.equals(message.getSubject())) {
                return message;
            }
        }
        return null;
    }

    /** 邮件内容(mixed)的第index部分 */
    private static BodyPart part(Part message, int index) throws Exception {
        // Content that is not multipart throws ClassCastException here and fails the test.
        return ((MimeMultipart) message.getContent()).getBodyPart(index);
    }

    private Integer isSuccess(String subject) {
        // queryForObject needs exactly one record with this subject; none or several throws.
        return jdbc.queryForObject("select is_success from sys_mail_send_record where subject = ?", Integer.class, subject);
    }

    @Test
    public void textMailWithCcArrivesAndIsRecorded() throws Exception {
        assertTrue(mailService.sendTextMail(new String[] { "to@localhost" }, new String[] { "cc@localhost" }, "文本邮件", "你好"));
        // GreenMail keeps one copy per recipient, so to plus cc gives two messages.
        greenMail.waitForIncomingEmail(5000, 2);
        assertEquals(2, greenMail.getReceivedMessages().length);
        MimeMessage message = received("文本邮件");
        assertEquals("cc@localhost", message.getRecipients(Message.RecipientType.CC)[0].toString());
        // Even plain text arrives as part 0 of a multipart.
        assertEquals("你好", part(message, 0).getContent());
        assertEquals(Integer.valueOf(1), isSuccess("文本邮件"));
    }

    @Test
    public void htmlMailCarriesAttachmentAndInlinePicture() throws Exception {
        File attachment = File.createTempFile("attach", ".txt");
        Files.write(attachment.toPath(), "附件内容".getBytes(StandardCharsets.UTF_8));
        File picture = File.createTempFile("logo", ".png");
        Files.write(picture.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
        assertTrue(mailService.sendHtmlMail(new String[] { "to@localhost" }, null, "html邮件", "<img src=\"cid:logo\">",
                Collections.singletonMap("说明.txt", attachment.getPath()), Collections.singletonMap("logo", picture.getPath())));

        MimeMessage message = received("html邮件");
        // Expected layout: mixed part 0 is a related part holding the HTML (0) and the inline
        // picture (1); mixed part 1 is the attachment.
        BodyPart related = part(message, 0);
        assertTrue(part(related, 0).getContent().toString().contains("cid:logo"));
        assertTrue(part(related, 0).isMimeType("text/html"));
        // The inline-map key logo becomes Content-ID <logo>, which the HTML references as
        // cid:logo.
        assertEquals("<logo>", part(related, 1).getHeader("Content-ID")[0]);
        assertEquals(Part.INLINE, part(related, 1).getDisposition());
        BodyPart attached = part(message, 1);
        // The non-ASCII file name is MIME-encoded in the header, so it is decoded before
        // comparing.
        assertEquals("说明.txt", MimeUtility.decodeText(attached.getFileName()));
        assertEquals("附件内容", attached.getContent());
    }

    @Test
    public void velocityTemplateIsRenderedIntoBody() throws Exception {
        Map<String, Object> model = new HashMap<String, Object>();
        model.put("userName", "张三");
        model.put("content", "明天开会");
        assertTrue(mailService.sendHtmlMailByVelocity(new String[] { "to@localhost" }, null, "模板邮件", "mail/notice.vm", model));
        String body = part(received("模板邮件"), 0).getContent().toString();
        // The body is the assertion message, so a failure shows the rendered text of
        // mail/notice.vm.
        assertTrue(body, body.contains("<p>张三，您好：</p>") && body.contains("<p>明天开会</p>"));
    }

    @Test(timeout = 30000)
    public void unsentMailIsResentOnceServerIsUp() throws Exception {
        // With the server stopped the send fails, returns false and leaves a record with
        // is_success 0; a scan while still down must leave it at 0.
        greenMail.stop();
        assertFalse(mailService.sendTextMail(new String[] { "to@localhost" }, null, "重发邮件", "稍后送达"));
        assertEquals(Integer.valueOf(0), isSuccess("重发邮件"));
        mailReSendQuartz.scanMailReSend();
        assertEquals(Integer.valueOf(0), isSuccess("重发邮件"));

        // After restart a single scan delivers the record and sets is_success to 1; the 30 s
        // timeout stops the test if sending hangs.
        greenMail.start();
        mailReSendQuartz.scanMailReSend();
        assertTrue(part(received("重发邮件"), 0).getContent().toString().contains("稍后送达"));
        assertEquals(Integer.valueOf(1), isSuccess("重发邮件"));
    }

    @Test(timeout = 30000)
    public void mailThatKeepsFailingDoesNotHoldUpTheScan() throws Exception {
        // 附件文件不存在的邮件每次都发送失败，且排在前面
        jdbc.update("insert into sys_mail_send_record (id, subject, to_address, mail_content, attach_path_map_expr,"
                + " process_status, is_success, create_time) values ('bad', '坏邮件', 'to@localhost', '正文',"
                + " '{\"a.txt\":\"/nonexistent/a.txt\"}', 0, 0, now() - interval 1 day)");
        // The good record is dated now, a day after the bad one, so it sorts after it.
        jdbc.update("insert into sys_mail_send_record (id, subject, to_address, mail_content, process_status, is_success,"
                + " create_time) values ('good', '好邮件', 'to@localhost', '正文', 0, 0, now())");
        // With a query size of 1 the scan reads one record at a time; good is reached only if the
        // scan moves past bad instead of retrying it. The size is reset to 10 even if the scan
        // throws.
        mailReSendQuartz.setQuerySize(1);
        try {
            mailReSendQuartz.scanMailReSend();
        } finally {
            mailReSendQuartz.setQuerySize(10);
        }
        assertNotNull(received("好邮件"));
        assertEquals(Integer.valueOf(1), isSuccess("好邮件"));
        assertEquals(Integer.valueOf(0), isSuccess("坏邮件"));
        // The bad record stays unsent and no mail with its subject arrives.
        assertNull(received("坏邮件"));
    }

    @Test
    public void templateCacheHoldsTemplatesAndPictures() {
        jdbc.update("insert into sys_mail_template (id, template_id) values ('mt1', 'notice')");
        // Template notice gets two config rows, one PICTURE and one CLASS.
        jdbc.update("insert into sys_mail_template_config (id, template_id, property_type, property_name, property_value)"
                + " values ('mc1', 'notice', 'PICTURE', 'logo', '/images/logo.png'), ('mc2', 'notice', 'CLASS', 'user', 'User')");
        // The rows are inserted before init so the cache loads them.
        mailTemplateConfigCache.init();
        assertEquals("notice", mailTemplateConfigCache.getMailTemplate("notice").getTemplateId());
        assertEquals(2, mailTemplateConfigCache.getMailTemplateConfig("notice").size());
        // getInsetHtmlFileMap keeps only the PICTURE row, mapping property_name to property_value.
        assertEquals(Collections.singletonMap("logo", "/images/logo.png"),
                mailTemplateConfigCache.getInsetHtmlFileMap(mailTemplateConfigCache.getMailTemplateConfig("notice")));
    }
}
