/*
 * Registers a Date property editor on a Spring data binder so form text in one of three fixed
 * patterns binds to java.util.Date, and dates render back as text.
 */
package com.selbetra.jrad.base.web;

import java.beans.PropertyEditorSupport;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.bind.WebDataBinder;

/**
 * 表单数据绑定的类型转换
 *
 */
public class DataBindHelper {

    /**
     * 可接受的日期格式，按顺序尝试
     */
    private static final String[] DATE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

    /**
     * 注册标准的类型转换：日期接受"yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm"、"yyyy-MM-dd"，空字符串为null
     * （数字包装类型的空字符串由Spring缺省转换为null）
     * 
     * @param binder 数据绑定器
     */
    public static void initStandardBinder(WebDataBinder binder) {
        binder.registerCustomEditor(Date.class, new PropertyEditorSupport() {

            @Override
            public void setAsText(String text) {
                // Blank or whitespace-only input binds null rather than failing.
                if (StringUtils.isBlank(text)) {
                    setValue(null);
                    return;
                }
                String str = text.trim();
                for (String pattern : DATE_PATTERNS) {
                    // A new SimpleDateFormat per attempt, since the class keeps mutable parse
                    // state; non-lenient parsing rejects out-of-range fields such as month 13.
                    SimpleDateFormat format = new SimpleDateFormat(pattern);
                    format.setLenient(false);
                    ParsePosition pos = new ParsePosition(0);
                    Date date = format.parse(str, pos);
                    // Requiring the parse position at the end of the string rejects trailing text
                    // such as "abc" after an otherwise valid value.
                    if (date != null && pos.getIndex() == str.length()) {
                        setValue(date);
                        return;
                    }
                }
                // Spring's binder reports this exception as a type mismatch on the field.
                throw new IllegalArgumentException("Could not parse date: " + text);
            }

            @Override
            public String getAsText() {
                Date date = (Date) getValue();
                // Non-null dates always render with seconds, using the first pattern; null renders
                // as an empty string.
                return date != null ? new SimpleDateFormat(DATE_PATTERNS[0]).format(date) : "";
            }
        });
    }
}
