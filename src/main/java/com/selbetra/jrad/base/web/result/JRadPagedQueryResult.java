/*
 * Wraps a database query result as a web-layer page. It works out the page size and the current
 * page from the filter's start and limit, then copies the total and the items from the query
 * result. It also carries the filter's other fields forward as query parameters. The filter object
 * is kept so that callers can read it back later.
 */
package com.selbetra.jrad.base.web.result;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.base.web.filter.BaseQueryFilter;
import com.selbetra.util.web.PagedQueryResult;

import java.util.Map;

/**
 * WEB层分页的查询结果
 */
public class JRadPagedQueryResult<V> extends PagedQueryResult<V>
{

    private static final long  serialVersionUID = 0L;
    /**
     * Holds the filter that built this page, as returned by getFilter.
     */
    private BaseQueryFilter    filter           = null;

    public JRadPagedQueryResult(BaseQueryFilter filter, QueryResult<V> queryResult)
    {
        this(filter, queryResult, null);
    }

    public JRadPagedQueryResult(BaseQueryFilter filter, QueryResult<V> queryResult, Integer limit)
    {
        super();

        this.filter = filter;

        // A missing start counts as the first row. A missing limit falls back to 10, unless the
        // caller passed an explicit limit, which takes precedence over the filter's.
        int start = filter.getStart() != null ? filter.getStart() : 0;
        if (limit == null)
        {
            limit = filter.getLimit() != null ? filter.getLimit() : 10;
        }
        int pageSize = limit;
        // The page index is zero-based and rounds down. For example, start 25 with limit 10 gives
        // 25 / 10 = page 2.
        int currentPage = start / pageSize;

        super.setCurrentPage(currentPage);
        super.setPageSize(pageSize);
        super.setTotalCount(queryResult.getTotalCount());
        super.setItems(queryResult.getItems());

        for (Map.Entry<String, String> entry : filter.toMap().entrySet())
        {
            String name = entry.getKey();
            String value = entry.getValue();

            // Every filter entry except "page" and "limit" is re-added as a query parameter, so
            // other filter fields travel with the paged result.
            if ("page".equals(name) == false && "limit".equals(name) == false)
                this.addQueryParam(name, value);
        }

    }

    public BaseQueryFilter getFilter()
    {
        return filter;
    }

}
