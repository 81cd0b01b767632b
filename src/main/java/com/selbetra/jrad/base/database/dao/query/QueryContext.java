/*
 * Carries paging and sorting values for a query as entries of an insertion-ordered map, so the map
 * itself can be passed on as the parameter set. Start, limit and total are stored under fixed keys
 * that begin with a dollar sign. setOrderBy turns a list of OrderBy objects into a finished SQL
 * fragment stored under orderBy.
 */
package com.selbetra.jrad.base.database.dao.query;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 传递查询结果需要的数据项
 * 
 *
 */
public class QueryContext extends LinkedHashMap<String, Object> {

    private static final long serialVersionUID = 1L;
    /**
     * Keys for the typed getters and setters. The getters cast back to Integer, so a value of
     * another type put under one of these keys makes its getter throw ClassCastException.
     */
    private static String START = "$start";
    private static String LIMIT = "$limit";
    private static String TOTAL = "$total";
    private static String ORDER_BY = "orderBy";

    public QueryContext() {
    }

    public QueryContext(Integer start, Integer limit) {
        setStart(start);
        setLimit(limit);
    }

    public void setStart(Integer start) {
        put(START, start);
    }

    public Integer getStart() {
        return (Integer) get(START);
    }

    public void setLimit(Integer limit) {
        put(LIMIT, limit);
    }

    public Integer getLimit() {
        return (Integer) get(LIMIT);
    }

    public void setTotal(Integer total) {
        put(TOTAL, total);
    }

    public Integer getTotal() {
        return (Integer) get(TOTAL);
    }

    public void setOrderBy(List<OrderBy> orderByList) {
        StringBuffer buf = new StringBuffer();
        //顺序是重要的，如果排序包含两列字段，因为有序所以排序会按先后进行，先按第一列排序，再按第二列排序
        //转成SQL语句
        if (orderByList != null && !orderByList.isEmpty()) {
            buf.append(" order by ");
            List<String> orderByEntries = new ArrayList<String>();
            for (OrderBy orderBy : orderByList)
                orderByEntries.add(orderBy.getColumnName() + " " + orderBy.getSortingType());
            buf.append(StringUtils.join(orderByEntries, ","));
        }
        // A null or empty list still stores an empty string, so the key is always present after
        // this call. For example, columns name and id with sorting types asc and desc give " order
        // by name asc,id desc".
        put(ORDER_BY, buf.toString());
    }
}
