package com.selbetra.jrad.base.i18n;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * 国际化资源工具，从Spring的MessageSource中读取当前语言的消息
 *
 */
public class I18nHelper {

    private MessageSource messageSource;

    public void setMessageSource(MessageSource messageSource) {
        this.messageSource = messageSource;
    }

    /**
     * 取消息
     * 
     * @param key 消息键
     * @return 消息，不存在时返回null
     */
    public String getMessage(String key) {
        return getMessage(key, null);
    }

    /**
     * 取带参数的消息，参数按{0}、{1}...的形式替换
     * 
     * @param key 消息键
     * @param args 参数
     * @return 消息，不存在时返回null
     */
    public String getMessage(String key, String[] args) {
        return messageSource.getMessage(key, args, null, LocaleContextHolder.getLocale());
    }

    /**
     * 取消息，不存在时返回消息键本身
     * 
     * @param key 消息键
     * @return 消息或消息键
     */
    public String getMessageNotNull(String key) {
        return messageSource.getMessage(key, null, key, LocaleContextHolder.getLocale());
    }

    /**
     * 取模块中表单控件的标题，消息键为"模块.控件"
     * 
     * @param module 模块名
     * @param code 控件名
     * @return 标题，不存在时返回控件名
     */
    public String getFormControlTitle(String module, String code) {
        return messageSource.getMessage(module + "." + code, null, code, LocaleContextHolder.getLocale());
    }
}
