/*
 * Converts raw JDBC column values into the Java type of the target property. convert2JavaObject
 * maps a primitive target to its wrapper, then dispatches on that type to the boolean, number,
 * date or string rules below; any other type gets the value unchanged. Errors from reading a CLOB
 * or parsing a number are rethrown as JRadException naming the column and the target type.
 */
package com.selbetra.jrad.base.database.dao.mapping;

import com.selbetra.jrad.base.exception.JRadException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Clob;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库字段值到Java属性值的转换
 *
 */
public class Sql2JavaMapping {

    /**
     * 基本类型 - 包装类型
     */
    private static final Map<Class<?>, Class<?>> PRIMITIVE_WRAPPERS = new HashMap<Class<?>, Class<?>>();

    /**
     * 基本类型的缺省值（数据库值为null时使用）
     */
    private static final Map<Class<?>, Object> PRIMITIVE_DEFAULTS = new HashMap<Class<?>, Object>();

    static {
        PRIMITIVE_WRAPPERS.put(boolean.class, Boolean.class);
        PRIMITIVE_WRAPPERS.put(byte.class, Byte.class);
        PRIMITIVE_WRAPPERS.put(short.class, Short.class);
        PRIMITIVE_WRAPPERS.put(int.class, Integer.class);
        PRIMITIVE_WRAPPERS.put(long.class, Long.class);
        PRIMITIVE_WRAPPERS.put(float.class, Float.class);
        PRIMITIVE_WRAPPERS.put(double.class, Double.class);
        PRIMITIVE_WRAPPERS.put(char.class, Character.class);
        // Only primitives have defaults here, so a null column yields zero or false for a
        // primitive target.
        PRIMITIVE_DEFAULTS.put(boolean.class, Boolean.FALSE);
        PRIMITIVE_DEFAULTS.put(byte.class, Byte.valueOf((byte) 0));
        PRIMITIVE_DEFAULTS.put(short.class, Short.valueOf((short) 0));
        PRIMITIVE_DEFAULTS.put(int.class, Integer.valueOf(0));
        PRIMITIVE_DEFAULTS.put(long.class, Long.valueOf(0L));
        PRIMITIVE_DEFAULTS.put(float.class, Float.valueOf(0f));
        PRIMITIVE_DEFAULTS.put(double.class, Double.valueOf(0d));
        PRIMITIVE_DEFAULTS.put(char.class, Character.valueOf('\0'));
    }

    /**
     * 把数据库字段值转换为指定的Java类型
     * 
     * @param columnName 字段名（用于错误信息）
     * @param javaType 目标Java类型，可以是基本类型
     * @param value 数据库字段值
     * @return 转换后的值；基本类型在值为null时返回其缺省值
     */
    public static Object convert2JavaObject(String columnName, Class<?> javaType, Object value) {
        if (value == null) {
            // For a wrapper such as Integer this lookup misses and returns null; for int it
            // returns 0, since a primitive property cannot hold null.
            return PRIMITIVE_DEFAULTS.get(javaType);
        }
        Class<?> type = javaType.isPrimitive() ? PRIMITIVE_WRAPPERS.get(javaType) : javaType;
        try {
            if (type == Boolean.class) {
                return toBoolean(value);
            }
            // A value that is already an instance of the target, e.g. a Long for a Long property,
            // skips this and is returned as is at the end.
            if (Number.class.isAssignableFrom(type) && !type.isInstance(value)) {
                return toNumber(type, value);
            }
            if (type == Date.class) {
                return toDate(value);
            }
            if (type == String.class) {
                if (value instanceof Clob) {
                    Clob clob = (Clob) value;
                    // CLOB positions start at 1, so this reads the whole text.
                    return clob.getSubString(1, (int) clob.length());
                }
                // Non-string values such as numbers become their toString form.
                return value instanceof String ? value : String.valueOf(value);
            }
            return value;
        } catch (SQLException | NumberFormatException e) {
            throw new JRadException("Convert column " + columnName + " to " + javaType.getName() + " failed.", e);
        }
    }

    /**
     * 数字0/1、字符串"0"/"1"/"true"/"false"转换为Boolean
     */
    private static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Any nonzero number is true, e.g. 0.5 gives true and 0 gives false.
            return ((Number) value).doubleValue() != 0;
        }
        String str = String.valueOf(value).trim();
        // After trimming, only "1" or "true" in any case give true; "yes", "Y" or an empty string
        // give false.
        return "1".equals(str) || "true".equalsIgnoreCase(str);
    }

    /**
     * 数字类型之间的转换（也接受Boolean与数字字符串）
     */
    private static Number toNumber(Class<?> type, Object value) {
        BigDecimal decimal;
        if (value instanceof Boolean) {
            decimal = ((Boolean) value) ? BigDecimal.ONE : BigDecimal.ZERO;
        } else if (value instanceof BigDecimal) {
            decimal = (BigDecimal) value;
        } else if (value instanceof BigInteger) {
            decimal = new BigDecimal((BigInteger) value);
        } else {
            // Strings and other numbers are parsed from their text form; a non-numeric string
            // throws NumberFormatException, which the caller wraps.
            decimal = new BigDecimal(String.valueOf(value).trim());
        }
        if (type == Integer.class) {
            // Narrowing uses BigDecimal's xxxValue methods, which drop the fraction and keep only
            // low-order bits: "12.7" gives 12 for Integer, and 300 gives 44 for Byte.
            return decimal.intValue();
        } else if (type == Long.class) {
            return decimal.longValue();
        } else if (type == Double.class) {
            return decimal.doubleValue();
        } else if (type == Float.class) {
            return decimal.floatValue();
        } else if (type == Short.class) {
            return decimal.shortValue();
        } else if (type == Byte.class) {
            return decimal.byteValue();
        } else if (type == BigInteger.class) {
            return decimal.toBigInteger();
        }
        // Targets not listed, such as BigDecimal, receive the BigDecimal itself.
        return decimal;
    }

    /**
     * java.sql.Timestamp/Date、LocalDateTime、LocalDate转换为java.util.Date
     */
    private static Object toDate(Object value) {
        if (value instanceof Date) {
            // Timestamps and java.sql.Date values are copied into a plain java.util.Date with the
            // same millisecond value.
            return new Date(((Date) value).getTime());
        }
        if (value instanceof LocalDateTime) {
            // Local date-times are read in the JVM's default time zone; a LocalDate becomes
            // midnight of that day in the same zone.
            return Date.from(((LocalDateTime) value).atZone(ZoneId.systemDefault()).toInstant());
        }
        if (value instanceof LocalDate) {
            return Date.from(((LocalDate) value).atStartOfDay(ZoneId.systemDefault()).toInstant());
        }
        // Other types, e.g. a String, are returned unchanged even though a Date was requested.
        return value;
    }
}
