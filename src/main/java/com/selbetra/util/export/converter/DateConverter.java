/*
 * Turns a value into export text: null gives an empty string, a Calendar is first reduced to its
 * Date, a Date is formatted with the pattern, and anything else goes through String.valueOf.
 */
package com.selbetra.util.export.converter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期转换器，按指定格式输出日期
 */
public class DateConverter implements Converter {

    private final String pattern;

    /**
     * @param pattern 日期格式，如 yyyy-MM-dd HH:mm:ss
     */
    public DateConverter(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public String convert(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Calendar) {
            value = ((Calendar) value).getTime();
        }
        if (value instanceof Date) {
            // A new SimpleDateFormat is made per call because an instance holds mutable state and
            // must not be shared across threads.
            return new SimpleDateFormat(pattern).format((Date) value);
        }
        return String.valueOf(value);
    }
}
