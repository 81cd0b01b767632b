/*
 * Maps a java.sql.Types code, together with its column size and decimal digits, to the fully
 * qualified name of a wrapper or library class rather than a primitive, so the result can be
 * loaded by name. One switch covers boolean, integer, floating-point, exact decimal, text,
 * date-time and binary kinds, and any other code falls back to java.lang.Object.
 */
package com.selbetra.util.database.convert;

import java.sql.Types;

/**
 * SQL类型到Java类型的映射
 */
public class Sql2Java {

    /**
     * 取得SQL类型对应的Java类名(不用基本类型)，结果可用 Class.forName 加载
     *
     * @param sqlType java.sql.Types 中的类型
     * @param size 长度
     * @param decimalDigits 小数位数
     */
    public static String getPreferredJavaTypeNoPrimitives(int sqlType, int size, int decimalDigits) {
        switch (sqlType) {
        case Types.BIT:
        case Types.BOOLEAN:
            return "java.lang.Boolean";
        case Types.TINYINT:
        case Types.SMALLINT:
        case Types.INTEGER:
            return "java.lang.Integer";
        case Types.BIGINT:
            return "java.lang.Long";
        case Types.REAL:
            return "java.lang.Float";
        case Types.FLOAT:
        case Types.DOUBLE:
            return "java.lang.Double";
        case Types.DECIMAL:
        case Types.NUMERIC:
            // Only whole-number DECIMAL/NUMERIC columns are narrowed: size 1 to 9 gives Integer,
            // because 999,999,999 fits an int; size 10 to 18 gives Long, because eighteen nines
            // fit a long; size 0 or less, 19 or more, or any scale gives BigDecimal.
            if (decimalDigits == 0) {
                if (size > 0 && size < 10) {
                    return "java.lang.Integer";
                }
                if (size > 0 && size < 19) {
                    return "java.lang.Long";
                }
            }
            return "java.math.BigDecimal";
        case Types.CHAR:
        case Types.VARCHAR:
        case Types.LONGVARCHAR:
        case Types.NCHAR:
        case Types.NVARCHAR:
        case Types.LONGNVARCHAR:
        case Types.CLOB:
        case Types.NCLOB:
            return "java.lang.String";
        case Types.DATE:
        case Types.TIME:
        case Types.TIMESTAMP:
            // All three temporal kinds map to the same class, so the name alone does not tell a
            // date from a time or timestamp.
            return "java.util.Date";
        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
        case Types.BLOB:
            // "[B" is the JVM name of byte[], which Class.forName accepts.
            return "[B";
        default:
            return "java.lang.Object";
        }
    }
}
