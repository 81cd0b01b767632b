/*
 * Holds one filter condition as a property name, an operator and an operand; the column name is
 * derived from the property name on each getColumn call, while the name itself is kept as given.
 */
package com.selbetra.jrad.base.database.dao.query;

import com.selbetra.util.database.convert.SqlTypeHelper;

/**
 * 查询条件
 * 一个WHERE条件：字段 运算符 操作数
 *
 */
public class Condition {

    /**
     * 属性名或字段名
     */
    private String name;

    /**
     * 运算符
     */
    private Operator operator;

    /**
     * 操作数
     */
    private Object operand;

    public Condition(String name, Operator operator, Object operand) {
        this.name = name;
        this.operator = operator;
        this.operand = operand;
    }

    public String getName() {
        return name;
    }

    /**
     * @return 数据库字段名
     */
    public String getColumn() {
        return SqlTypeHelper.property2Column(name);
    }

    public Operator getOperator() {
        return operator;
    }

    public Object getOperand() {
        return operand;
    }
}
