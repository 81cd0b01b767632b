/*
 * Sends one SMTP message per sendMail call, using the host, port, sender and optional credentials
 * set beforehand through setters. Each send builds a new Session, parses the recipient strings
 * into addresses and assembles a mixed multipart: first the body, which for HTML with inline files
 * is itself a related multipart, then one part per attachment. Any exception is caught, logged
 * with the recipients and subject, and turned into a false result.
 */
package com.selbetra.util.mail;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 邮件发送(SMTP)，通过setter配置服务器、端口、发件人，设置了用户名时使用SMTP认证
 */
public class MailHelper {

    private static final Logger logger = Logger.getLogger(MailHelper.class);

    private static final String CHARSET = "UTF-8";

    private String host;

    /**
     * Defaults to the standard SMTP port 25 until setPort is called.
     */
    private int port = 25;

    private String from;

    private String username;

    private String password;

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 发送邮件，失败时记录日志并返回false
     *
     * @param to 目标邮件
     * @param cc 抄送邮件，可以为null
     * @param subject 邮件标题
     * @param message 邮件正文
     * @param isHtmlMessage 是否是html邮件
     * @param attachPathMaps 附件名称和路径，可以为null
     * @param insetHtmlFilePathMap 内嵌文件名称(Content-ID)和路径，可以为null
     * @return 是否发送邮件成功
     */
    public boolean sendMail(String[] to, String[] cc, String subject, String message, boolean isHtmlMessage,
            Map<String, String> attachPathMaps, Map<String, String> insetHtmlFilePathMap) {
        try {
            MimeMessage mail = new MimeMessage(createSession());
            // from is parsed as an address here, so a malformed sender makes the send fail and
            // return false.
            mail.setFrom(new InternetAddress(from));
            mail.setRecipients(Message.RecipientType.TO, toAddresses(to));
            // CC is optional, but the TO list goes through the same filtering, so blank TO entries
            // are dropped too.
            if (cc != null && cc.length > 0) {
                mail.setRecipients(Message.RecipientType.CC, toAddresses(cc));
            }
            mail.setSubject(subject, CHARSET);
            mail.setSentDate(new Date());

            // 正文，html邮件的内嵌文件与正文放在一个related部分中
            MimeBodyPart bodyPart = new MimeBodyPart();
            // Inline files are used only for HTML with a non-empty map; otherwise the map is
            // ignored and the text becomes a single html or plain part.
            if (isHtmlMessage && insetHtmlFilePathMap != null && !insetHtmlFilePathMap.isEmpty()) {
                MimeMultipart related = new MimeMultipart("related");
                MimeBodyPart htmlPart = new MimeBodyPart();
                htmlPart.setText(message, CHARSET, "html");
                related.addBodyPart(htmlPart);
                for (Map.Entry<String, String> entry : insetHtmlFilePathMap.entrySet()) {
                    MimeBodyPart inlinePart = new MimeBodyPart();
                    inlinePart.attachFile(new File(entry.getValue()));
                    // The key is wrapped in angle brackets as the Content-ID, so the HTML refers
                    // to it as cid:key, for example <img src="cid:logo"> for the key logo.
                    inlinePart.setContentID("<" + entry.getKey() + ">");
                    inlinePart.setDisposition(Part.INLINE);
                    related.addBodyPart(inlinePart);
                }
                bodyPart.setContent(related);
            } else {
                bodyPart.setText(message, CHARSET, isHtmlMessage ? "html" : "plain");
            }

            MimeMultipart mixed = new MimeMultipart("mixed");
            mixed.addBodyPart(bodyPart);
            // Each map key is the file name shown to the recipient and each value is the path read
            // from disk; MimeUtility encodes non-ASCII names in UTF-8.
            if (attachPathMaps != null) {
                for (Map.Entry<String, String> entry : attachPathMaps.entrySet()) {
                    MimeBodyPart attachPart = new MimeBodyPart();
                    attachPart.attachFile(new File(entry.getValue()));
                    attachPart.setFileName(MimeUtility.encodeText(entry.getKey(), CHARSET, null));
                    mixed.addBodyPart(attachPart);
                }
            }
            mail.setContent(mixed);

            // Connects with the Session's properties and authenticator, so SMTP failures surface
            // here and are caught below.
            Transport.send(mail);
            return true;
        } catch (Exception e) {
            logger.error("send mail failed, to=" + StringUtils.join(to, ";") + ", subject=" + subject, e);
            return false;
        }
    }

    /**
     * Session.getInstance returns a new session on each call, so changes made through the setters
     * apply from the next send.
     */
    private Session createSession() {
        Properties props = new Properties();
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", String.valueOf(port));
        Authenticator authenticator = null;
        // Authentication is switched on only when a username is set; the authenticator reads
        // username and password from this object when the server asks for them.
        if (StringUtils.isNotEmpty(username)) {
            props.put("mail.smtp.auth", "true");
            authenticator = new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(username, password);
                }
            };
        }
        return Session.getInstance(props, authenticator);
    }

    /**
     * 跳过空地址：发送记录中没有抄送人时保存为空串，重发时拆分出空地址
     */
    private InternetAddress[] toAddresses(String[] addresses) throws Exception {
        List<InternetAddress> result = new ArrayList<InternetAddress>();
        for (String address : addresses) {
            // A malformed non-blank address throws here and ends the send with false; if every
            // entry is blank, an empty array is returned.
            if (StringUtils.isNotBlank(address)) {
                result.add(new InternetAddress(address));
            }
        }
        return result.toArray(new InternetAddress[result.size()]);
    }
}
