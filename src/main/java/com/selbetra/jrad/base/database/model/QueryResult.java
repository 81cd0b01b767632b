/*
 * Pairs the total row count of a query with the rows of the current page; totalCount can exceed
 * items.size() when only one page was loaded.
 */
package com.selbetra.jrad.base.database.model;

import java.util.List;

/**
 * 查询结果：总记录数与当前页的记录
 *
 */
public class QueryResult<T> {

    /**
     * 总记录数
     */
    private Integer totalCount;

    /**
     * 当前页的记录
     */
    private List<T> items;

    public QueryResult(Integer totalCount, List<T> items) {
        this.totalCount = totalCount;
        this.items = items;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public List<T> getItems() {
        return items;
    }
}
