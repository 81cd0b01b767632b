/*
 * Holds one page of query results with the figures needed for a page count. It also keeps the
 * request parameters that produced the page, in insertion order. Callers can then rebuild a
 * URL-encoded query string for paging and sorting links, leaving out chosen parameter names.
 */
package com.selbetra.util.web;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页的查询结果，带有生成分页和排序链接所需的查询参数
 */
public class PagedQueryResult<V> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 当前页，从0开始
     */
    private int currentPage;

    private int pageSize;

    /**
     * 总记录数，未统计时为null
     */
    private Integer totalCount;

    private List<V> items;

    /**
     * 查询参数，按添加顺序
     */
    private Map<String, String> queryParams = new LinkedHashMap<String, String>();

    public PagedQueryResult() {
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<V> getItems() {
        return items;
    }

    public void setItems(List<V> items) {
        this.items = items;
    }

    /**
     * 总页数，总记录数未知时为0
     */
    public int getPageCount() {
        // Returns 0 when the total is unknown, and avoids division by zero when the page size is
        // not positive.
        if (totalCount == null || pageSize <= 0) {
            return 0;
        }
        // Ceiling division: 25 records at 10 per page gives (25 + 9) / 10 = 3 pages, and 0 records
        // gives 0.
        return (totalCount + pageSize - 1) / pageSize;
    }

    public void addQueryParam(String name, String value) {
        // A repeated name replaces the earlier value but keeps its original position in the map.
        queryParams.put(name, value);
    }

    /**
     * 以 ? 开头的查询串(已URL编码)，不含excludes中的参数，如 ?name=a&type=b
     */
    public String getBaseQueryString(List<String> excludes) {
        StringBuilder query = new StringBuilder("?");
        try {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                // Null values are dropped rather than emitted as empty pairs, and excludes may be
                // null.
                if (entry.getValue() == null || (excludes != null && excludes.contains(entry.getKey()))) {
                    continue;
                }
                // A length of 1 means only the leading ? is present, so the first pair gets no
                // separator. If nothing is included, the result is just "?".
                if (query.length() > 1) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
