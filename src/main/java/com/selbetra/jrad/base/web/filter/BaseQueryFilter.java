/*
 * Collects paging, sorting and subclass-defined conditions for a list query, filled either from an
 * HttpServletRequest via setRequest or through the setters. setSorting parses the sorting text
 * into OrderBy entries, and toQueryContext uses them, falling back to getDefaultOrderBy only when
 * none were parsed. Subclass getters that are not base-class properties and return non-null values
 * become query conditions; getConditionProperties finds them by reflection, and both toMap and
 * toQueryContext use it.
 */
package com.selbetra.jrad.base.web.filter;

import com.selbetra.jrad.base.database.dao.query.OrderBy;
import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.base.exception.JRadException;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 查询过滤条件基类
 * <p>分页参数page（从0开始）、limit（每页条数，缺省10）与排序参数sorting（形如name.asc,createdTime.desc）；
 * 子类的属性为查询条件。
 *
 */
public class BaseQueryFilter {

    /**
     * 缺省每页条数
     */
    private static final int DEFAULT_LIMIT = 10;

    /**
     * 排序属性名的合法格式
     */
    private static final Pattern PROPERTY_NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    /**
     * 不作为查询条件的字段（本类的字段）
     */
    public static final Set<String> QC_EXCLUDED_PROPS = new HashSet<String>(
            Arrays.asList("page", "limit", "sorting", "orderBys", "request"));

    /**
     * 本类的属性名，不属于子类的查询条件
     */
    private static final Set<String> BASE_PROPERTIES = new HashSet<String>();

    static {
        // Introspects this base class once, so every property it exposes, including derived ones
        // such as start, defaultOrderBy, sqlString and class, is kept out of subclass conditions
        // even when a subclass overrides that getter.
        for (PropertyDescriptor prop : PropertyUtils.getPropertyDescriptors(BaseQueryFilter.class)) {
            BASE_PROPERTIES.add(prop.getName());
        }
    }

    /**
     * 页码，从0开始
     */
    private Integer page;

    /**
     * 每页条数
     */
    private Integer limit;

    /**
     * 排序参数
     */
    private String sorting;

    /**
     * 由排序参数解析的排序条件
     */
    private List<OrderBy> orderBys = new ArrayList<OrderBy>();

    /**
     * Kept so toMap can echo the raw request parameters; null until setRequest is called.
     */
    private HttpServletRequest request;

    public BaseQueryFilter() {
    }

    /**
     * 设置请求，从请求参数page、limit、sorting中设置页码、每页条数与排序
     * 
     * @param request 请求
     */
    public void setRequest(HttpServletRequest request) {
        this.request = request;
        String pageParam = request.getParameter("page");
        // isDigits rejects null, empty, signed and decimal text, so "-1" or "2.5" leave the page
        // unset; a digit string too large for int makes toInt return 0.
        if (NumberUtils.isDigits(pageParam)) {
            setPage(NumberUtils.toInt(pageParam));
        }
        String limitParam = request.getParameter("limit");
        if (NumberUtils.isDigits(limitParam)) {
            setLimit(NumberUtils.toInt(limitParam));
        }
        String sortingParam = request.getParameter("sorting");
        // An empty sorting parameter is still passed on, which clears any earlier order.
        if (sortingParam != null) {
            setSorting(sortingParam);
        }
    }

    /**
     * @return 页码，从0开始
     */
    public Integer getPage() {
        // Null or negative pages read as 0, so callers never see a negative page.
        return page != null && page > 0 ? page : 0;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    /**
     * @return 每页条数，未设置时为10
     */
    public Integer getLimit() {
        // Null, zero or negative limits fall back to 10.
        return limit != null && limit > 0 ? limit : DEFAULT_LIMIT;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * @return 起始行（页码 * 每页条数）
     */
    public Integer getStart() {
        // Uses the normalized getters, e.g. page 2 and limit 20 give start 40, and an unset filter
        // gives 0.
        return getPage() * getLimit();
    }

    public String getSorting() {
        return sorting;
    }

    /**
     * 设置排序参数并解析为排序条件，格式为"属性.asc,属性.desc"，不合法的项被忽略
     * 
     * @param sorting 排序参数
     */
    public void setSorting(String sorting) {
        this.sorting = sorting;
        // A fresh list replaces the old one, so each call discards entries parsed earlier instead
        // of appending to them.
        this.orderBys = new ArrayList<OrderBy>();
        if (StringUtils.isEmpty(sorting)) {
            return;
        }
        for (String entry : sorting.split(",")) {
            String propertyName = entry.trim();
            boolean ascending = true;
            // The last dot splits off the suffix, so "a.b.desc" leaves "a.b", which then fails
            // PROPERTY_NAME and is dropped.
            int index = propertyName.lastIndexOf('.');
            if (index >= 0) {
                String sortingType = propertyName.substring(index + 1);
                propertyName = propertyName.substring(0, index);
                if ("desc".equalsIgnoreCase(sortingType)) {
                    ascending = false;
                } else if (!"asc".equalsIgnoreCase(sortingType)) {
                    // A suffix that is neither asc nor desc, in any letter case, skips the entry;
                    // an entry with no dot stays ascending, e.g. "title" sorts by title ascending.
                    continue;
                }
            }
            // Only identifier-like names pass, so " name.asc , createdTime.DESC" gives name
            // ascending and createdTime descending, while "x-y.asc" is dropped.
            if (PROPERTY_NAME.matcher(propertyName).matches()) {
                orderBys.add(ascending ? OrderBy.asc(propertyName) : OrderBy.desc(propertyName));
            }
        }
    }

    /**
     * @return 排序条件，可以为空列表
     */
    public List<OrderBy> getOrderBys() {
        // Returns the list this filter holds, which the next setSorting call replaces.
        return orderBys;
    }

    /**
     * 缺省排序，子类可重写
     * 
     * @return 没有指定排序时使用的排序条件，本类返回null
     */
    public OrderBy getDefaultOrderBy() {
        return null;
    }

    /**
     * 作为查询来源的SQL语句（子查询），子类可重写
     * 
     * @return 为空时按表查询，本类返回null
     */
    public String getSqlString() {
        return null;
    }

    /**
     * 当前的查询参数：设置了请求时为请求参数（多值参数取第一个值），否则为本对象非空的属性
     * 
     * @return 参数名 - 参数值
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (request != null) {
            for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
                String[] values = entry.getValue();
                // Each parameter maps to its first value, or to an empty string when it has none;
                // page, limit and sorting appear only as the client sent them.
                map.put(entry.getKey(), values != null && values.length > 0 ? values[0] : "");
            }
        } else {
            for (Map.Entry<String, Object> entry : getConditionProperties().entrySet()) {
                // Values are rendered with String.valueOf, so a date or list property becomes its
                // toString text.
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            // page and limit are written after the conditions with their normalized values, e.g.
            // an unset limit appears as "10".
            map.put("page", String.valueOf(getPage()));
            map.put("limit", String.valueOf(getLimit()));
            if (sorting != null) {
                map.put("sorting", sorting);
            }
        }
        return map;
    }

    /**
     * 生成MyBatis查询参数：$start、$limit、orderBy以及子类非空的属性（键为属性名）
     * 
     * @return 查询参数
     */
    public QueryContext toQueryContext() {
        QueryContext qc = new QueryContext(getStart(), getLimit());
        OrderBy defaultOrderBy = getDefaultOrderBy();
        // An explicit sorting wins; the default order is used only when nothing was parsed, and
        // with no default the empty list is passed.
        if (orderBys.isEmpty() && defaultOrderBy != null) {
            qc.setOrderBy(Collections.singletonList(defaultOrderBy));
        } else {
            qc.setOrderBy(orderBys);
        }
        qc.putAll(getConditionProperties());
        return qc;
    }

    /**
     * 把排序条件转换为排序参数，格式为"属性.asc,属性.desc"
     * 
     * @param orderBys 排序条件
     * @return 排序参数
     */
    public static String convert2OrderByString(List<OrderBy> orderBys) {
        List<String> entries = new ArrayList<String>();
        if (orderBys != null) {
            for (OrderBy orderBy : orderBys) {
                // Each entry is written as propertyName.sortingType and the entries are joined
                // with commas; a null or empty list gives an empty string.
                entries.add(orderBy.getPropertyName() + "." + orderBy.getSortingType());
            }
        }
        return StringUtils.join(entries, ",");
    }

    /**
     * 子类中非空的属性值
     */
    private Map<String, Object> getConditionProperties() {
        Map<String, Object> props = new LinkedHashMap<String, Object>();
        try {
            for (PropertyDescriptor prop : PropertyUtils.getPropertyDescriptors(getClass())) {
                // Write-only properties are skipped, as are all names the base class exposes.
                if (prop.getReadMethod() != null && !BASE_PROPERTIES.contains(prop.getName())) {
                    Object value = prop.getReadMethod().invoke(this);
                    if (value != null) {
                        props.put(prop.getName(), value);
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure, including an exception thrown inside a getter, is wrapped in
            // JRadException.
            throw new JRadException(e);
        }
        return props;
    }
}
