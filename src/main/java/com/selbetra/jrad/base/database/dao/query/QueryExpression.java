/*
 * Collects paging values, AND-joined conditions and sort keys for one query; conditions and sort
 * keys keep the order they were added in.
 */
package com.selbetra.jrad.base.database.dao.query;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询表达式
 * 分页（起始行、每页条数）、查询条件（AND连接）与排序
 *
 */
public class QueryExpression {

    /**
     * 起始行
     */
    private Integer start;

    /**
     * 每页条数
     */
    private Integer limit;

    private List<Condition> conditions = new ArrayList<Condition>();

    private List<OrderBy> orderBys = new ArrayList<OrderBy>();

    public Integer getStart() {
        return start;
    }

    public void setStart(Number start) {
        // Accepts any Number and narrows it with intValue, e.g. a Long 20 becomes 20 and a Double
        // 2.9 becomes 2; null clears the start.
        this.start = start != null ? start.intValue() : null;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void addCondition(Condition condition) {
        conditions.add(condition);
    }

    public List<Condition> getConditions() {
        // Returns the internal list, so changes made by callers alter this expression.
        return conditions;
    }

    public void addOrderBy(OrderBy orderBy) {
        orderBys.add(orderBy);
    }

    public List<OrderBy> getOrderBys() {
        return orderBys;
    }
}
