package com.selbetra.jrad.base.database.dao.query;

/**
 * 比较运算符集合
 * 过滤条件运算符Enum定义
 *
 */
public enum Operator {

    /**
     * 相等
     */
    equals,

    /**
     * 不相等
     */
    notEquals,

    /**
     * 包含-字符串中包含
     */
    contains,

    /**
     * 不包含-字符串中不包含
     */
    notContains,

    /**
     * 大于
     */
    moreThan,

    /**
     * 小于
     */
    lessThan,

    /**
     * 大于等于
     */
    moreThanEquals,

    /**
     * 小于等于
     */
    lessThanEquals,

    /**
     * 为空
     */
    isNull,

    /**
     * 不为空
     */
    isNotNull
}
