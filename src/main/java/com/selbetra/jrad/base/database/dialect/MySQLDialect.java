/*
 * Builds MySQL paging and count SQL for callers of AbstractDialect such as the pagination
 * interceptor.
 */
package com.selbetra.jrad.base.database.dialect;

/**
 * MySQL/MariaDB方言，生成分页SQL语句
 *
 */
public class MySQLDialect extends AbstractDialect {

    public boolean supportsLimitOffset() {
        return true;
    }

    public boolean supportsLimit() {
        return true;
    }

    public String getLimitSql(String sql, int offset, int limit) {
        // Offset 20 and limit 10 give "... limit 20,10", rows 21 to 30; trim first drops trailing
        // whitespace.
        return sql.trim() + " limit " + offset + "," + limit;
    }

    /**
     * MySQL的子查询必须有别名
     */
    public String getCountSql(String sql) {
        String countSql = super.getCountSql(sql);
        // Appends the alias only when the base count SQL wraps the query as a subquery.
        return countSql.startsWith("select count(1) from (") ? countSql + " t" : countSql;
    }
}
