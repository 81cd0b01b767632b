/*
 * Holds one outgoing mail as stored for sending and resending: subject, recipient strings, body,
 * two file maps kept as JSON text, and integer processing and success flags. The static helpers
 * convert between a Map<String, String> and the JSON text held in attachPathMapExpr and
 * inHtmlFilePathExpr. Callers therefore serialize a map before setting those fields and parse the
 * text after reading them. The two to/from pairs have identical bodies and differ only in which
 * field they are meant for.
 */
package com.selbetra.jrad.modules.mail.model;

import com.selbetra.jrad.base.database.model.BaseModel;

import java.util.Date;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class MailSendRecord extends BaseModel {
    private static final long serialVersionUID = 1L;
    private String id;
    private String subject;
    private String toAddress;
    private String ccAddress;
    private String mailContent;
    //附件文件键值对属性名-文件路径Map的字符串
    private String attachPathMapExpr;
    //嵌入正文的文件名-文件路径Map的字符串
    private String inHtmlFilePathExpr;
    /**
     * Stored as plain ints; this class enforces no range on either flag.
     */
    private int processStatus;
    private int isSuccess;
    private Date createTime;

    /**
     * The ID accessors override BaseModel and read this class's own field.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getCcAddress() {
        return ccAddress;
    }

    public void setCcAddress(String ccAddress) {
        this.ccAddress = ccAddress;
    }

    public String getMailContent() {
        return mailContent;
    }

    public void setMailContent(String mailContent) {
        this.mailContent = mailContent;
    }

    public String getAttachPathMapExpr() {
        return attachPathMapExpr;
    }

    public void setAttachPathMapExpr(String attachPathMapExpr) {
        this.attachPathMapExpr = attachPathMapExpr;
    }

    public String getInHtmlFilePathExpr() {
        return inHtmlFilePathExpr;
    }

    public void setInHtmlFilePathExpr(String inHtmlFilePathExpr) {
        this.inHtmlFilePathExpr = inHtmlFilePathExpr;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static String toAttachPathMapString(Map<String, String> attachPathMap){
        // Example: a map with key logo and value /img/a.png becomes the text
        // {"logo":"/img/a.png"}.
        JSONObject jsonObj = JSONObject.fromObject(attachPathMap);
        return jsonObj.toString();
    }
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static Map<String, String> attachPathMapFromJSONString(String jsonStr){
        // Null or empty text yields null, not an empty map, so callers must check before
        // iterating.
        if(StringUtils.isEmpty(jsonStr)){
            return null;
        }

        JSONObject jsonObj = JSONObject.fromObject(jsonStr);
        // The raw cast, hidden by the SuppressWarnings, does not check at runtime that keys and
        // values are strings.
        return (Map)JSONObject.toBean(jsonObj,Map.class);
    }
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static String toInHtmlFileMapToString(Map<String, String> inHtmlFileMap){
        JSONObject jsonObj = JSONObject.fromObject(inHtmlFileMap);
        return jsonObj.toString();
    }
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static Map<String, String> InHtmlFileMapFromJSONString(String jsonStr){
        // Same empty-input rule as attachPathMapFromJSONString: null comes back for null or empty
        // text.
        if(StringUtils.isEmpty(jsonStr)){
            return null;
        }

        JSONObject jsonObj = JSONObject.fromObject(jsonStr);
        return (Map)JSONObject.toBean(jsonObj,Map.class);
    }

    @Override
    public String toString() {
        // Includes the full body and all addresses, so the output can be long.
        return "MailSendRecord [id=" + id + ", subject=" + subject + ", toAddress=" + toAddress + ", ccAddress="
                + ccAddress + ", mailContent=" + mailContent + ", attachPathMapExpr=" + attachPathMapExpr
                + ", inHtmlFilePathExpr=" + inHtmlFilePathExpr + ", processStatus=" + processStatus + ", isSuccess="
                + isSuccess + ", createTime=" + createTime + "]";
    }
}
