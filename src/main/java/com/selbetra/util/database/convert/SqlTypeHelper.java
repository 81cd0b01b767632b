/*
 * Converts between underscore-style column names and camel-case property names. column2Property
 * drops underscores and raises the letter after each one, and property2Column does the reverse by
 * putting an underscore before each upper-case letter, so created_time and createdTime map to each
 * other.
 */
package com.selbetra.util.database.convert;

/**
 * 数据库列名与Java属性名的相互转换
 */
public class SqlTypeHelper {

    /**
     * 列名转属性名，如 created_time -> createdTime；全大写或含下划线的列名先转为小写
     */
    public static String column2Property(String column) {
        if (column == null) {
            return null;
        }
        String name = column;
        // Mixed-case names without underscores, such as userName, keep their casing; USER_NAME and
        // USERNAME are lowered first and give userName and username.
        if (name.indexOf('_') >= 0 || name.equals(name.toUpperCase())) {
            name = name.toLowerCase();
        }
        StringBuilder property = new StringBuilder(name.length());
        boolean upperNext = false;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '_') {
                // An underscore raises the next letter only after some output exists, so leading
                // underscores are dropped, repeated ones collapse and a trailing one vanishes:
                // _created__time_ -> createdTime.
                upperNext = property.length() > 0;
            } else if (upperNext) {
                property.append(Character.toUpperCase(c));
                upperNext = false;
            } else {
                property.append(c);
            }
        }
        if (property.length() > 0) {
            property.setCharAt(0, Character.toLowerCase(property.charAt(0)));
        }
        return property.toString();
    }

    /**
     * 属性名转列名，如 createdTime -> created_time；已是下划线形式的名字保持不变
     */
    public static String property2Column(String property) {
        if (property == null) {
            return null;
        }
        // A name equal to its upper-case form, such as ID, is only lowered to id instead of
        // getting an underscore before each letter.
        if (property.equals(property.toUpperCase())) {
            return property.toLowerCase();
        }
        StringBuilder column = new StringBuilder(property.length() + 4);
        for (int i = 0; i < property.length(); i++) {
            char c = property.charAt(i);
            if (Character.isUpperCase(c)) {
                // No underscore is added at the start or after an existing one: CreatedTime ->
                // created_time, created_Time -> created_time.
                if (column.length() > 0 && column.charAt(column.length() - 1) != '_') {
                    column.append('_');
                }
                column.append(Character.toLowerCase(c));
            } else {
                column.append(c);
            }
        }
        return column.toString();
    }
}
