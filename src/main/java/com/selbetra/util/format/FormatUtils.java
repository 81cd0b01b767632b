/*
 * Static helpers that turn values into display text: cutting a string down and adding an ending,
 * formatting a number with a DecimalFormat pattern and locale, and padding short Chinese text with
 * full-width spaces so that labels of different lengths line up.
 */
package com.selbetra.util.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * 格式化工具
 */
public class FormatUtils {

    /**
     * 全角空格，用于中文对齐
     */
    private static final String CN_SPACE = "\u3000";

    /**
     * 输出字符串，超过最大长度时截断并加上结尾
     *
     * @param value 值，null输出空串
     * @param maxChars 最大字符数
     * @param ending 截断后的结尾，如 ...
     */
    public static String formatString(Object value, int maxChars, String ending) {
        if (value == null) {
            return "";
        }
        String text = String.valueOf(value);
        if (text.length() <= maxChars) {
            return text;
        }
        // The ending is added after the cut, so the result can be longer than maxChars: ("abcdef",
        // 4, "...") gives abcd..., and a negative maxChars leaves only the ending.
        return text.substring(0, Math.max(maxChars, 0)) + (ending != null ? ending : "");
    }

    /**
     * 按DecimalFormat格式输出数字
     *
     * @param value 值，null输出空串，非数字原样输出
     * @param pattern 格式，如 #.##
     * @param locale 区域，为null时使用与区域无关的格式(小数点为 .)
     */
    public static String formatNumber(Object value, String pattern, Locale locale) {
        if (value == null) {
            return "";
        }
        if (!(value instanceof Number)) {
            return String.valueOf(value);
        }
        // A new DecimalFormat is made per call; 1234.5 with #.## gives 1234.5 under the root
        // locale and 1234,5 under Locale.GERMANY.
        DecimalFormat format = new DecimalFormat(pattern,
                DecimalFormatSymbols.getInstance(locale != null ? locale : Locale.ROOT));
        return format.format(value);
    }

    /**
     * 按中文字宽度对齐：字数不足时在字与字之间均匀插入全角空格，使总宽度为width个字
     * 如 formatCnWordsSameWidth("国籍", 4) 输出 "国　　籍"
     *
     * @param text 文字，可以为null
     * @param width 宽度(中文字数)
     */
    public static String formatCnWordsSameWidth(String text, int width) {
        // Text that is already as wide or wider is returned unchanged, not cut; width counts
        // chars, and an empty text gives an empty result.
        if (text == null || text.length() >= width) {
            return text;
        }
        int spaces = width - text.length();
        if (text.length() == 1) {
            return text + StringUtils.repeat(CN_SPACE, spaces);
        }
        int gaps = text.length() - 1;
        StringBuilder result = new StringBuilder(width);
        for (int i = 0; i < text.length(); i++) {
            result.append(text.charAt(i));
            if (i < gaps) {
                // 前面的间隔多分一个空格
                result.append(StringUtils.repeat(CN_SPACE, spaces / gaps + (i < spaces % gaps ? 1 : 0)));
            }
        }
        return result.toString();
    }

}
