/*
 * Turns a database name into a Java variable name or type name, optionally in English plural form.
 * getJavaTypeName builds on getVariableName, which hands the camel-casing to
 * SqlTypeHelper.column2Property and then applies pluralise, so all three treat underscores the
 * same way.
 */
package com.selbetra.util.database.convert;

/**
 * 由数据库名字生成Java变量名和类型名
 */
public class SqlJavaNameUtil {

    /**
     * 变量名，如 created_time -> createdTime，与 SqlTypeHelper.column2Property 一致
     *
     * @param pluralised 是否转为复数形式
     */
    public static String getVariableName(String sqlName, boolean pluralised) {
        String name = SqlTypeHelper.column2Property(sqlName);
        return pluralised ? pluralise(name) : name;
    }

    /**
     * 类型名，如 created_time -> CreatedTime
     *
     * @param pluralised 是否转为复数形式
     */
    public static String getJavaTypeName(String sqlName, boolean pluralised) {
        String name = getVariableName(sqlName, pluralised);
        if (name == null || name.length() == 0) {
            return name;
        }
        // Only the first character is raised: created_time with plural gives createdTimes, then
        // CreatedTimes.
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * 英文复数形式
     */
    private static String pluralise(String name) {
        if (name == null || name.length() == 0) {
            return name;
        }
        // Suffixes are tested on a lower-case copy but appended to the original, so the name's
        // casing is kept: status -> statuses, category -> categories, and day -> days because a
        // vowel before y keeps a plain s.
        String lower = name.toLowerCase();
        if (lower.endsWith("s") || lower.endsWith("x") || lower.endsWith("z") || lower.endsWith("ch")
                || lower.endsWith("sh")) {
            return name + "es";
        }
        if (lower.length() > 1 && lower.endsWith("y") && "aeiou".indexOf(lower.charAt(lower.length() - 2)) < 0) {
            return name.substring(0, name.length() - 1) + "ies";
        }
        return name + "s";
    }
}
