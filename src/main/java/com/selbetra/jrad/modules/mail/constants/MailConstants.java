/*
 * Shared constants for the mail module: a list separator, two attachment type names and integer
 * yes/no flags.
 */
package com.selbetra.jrad.modules.mail.constants;

public class MailConstants {
    //收件人，抄送人，路径 分隔符
    public static final String SPLIT_CHAR = ";";
    //附件类型
    public static final String PROPERTY_TYPE_PICTURE = "PICTURE";
    public static final String PROPERTY_TYPE_CLASS = "CLASS";

    //是否
    public static final int YESNO_YES = 1;
    public static final int YESNO_NO = 0;
}
