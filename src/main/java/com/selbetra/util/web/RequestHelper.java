/*
 * Reads servlet request parameters as trimmed strings, either as a single value or as every value
 * of a repeated parameter, split further on commas.
 */
package com.selbetra.util.web;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 读取请求参数
 */
public class RequestHelper {

    /**
     * 去掉首尾空白的参数值，没有该参数时为null
     */
    public static String getStringValue(HttpServletRequest request, String name) {
        String value = request.getParameter(name);
        return value != null ? value.trim() : null;
    }

    /**
     * 参数的所有值，逗号分隔的值也拆开(如 id=a&id=b 或 id=a,b)，忽略空值；没有该参数时为空列表
     */
    public static List<String> getStringList(HttpServletRequest request, String name) {
        List<String> list = new ArrayList<String>();
        String[] values = request.getParameterValues(name);
        if (values != null) {
            for (String value : values) {
                // For example, values "a,,b" and " c" give [a, b, c]: blank pieces are skipped and
                // each kept piece is trimmed.
                for (String item : value.split(",")) {
                    if (item.trim().length() > 0) {
                        list.add(item.trim());
                    }
                }
            }
        }
        return list;
    }
}
