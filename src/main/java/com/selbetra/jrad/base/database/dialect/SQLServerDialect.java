/*
 * Builds SQL Server paging statements by numbering rows with row_number() and keeping a window of
 * them with top and a rowNum filter. The leading select keyword is removed, and the statement's
 * last order by clause becomes the ordering inside over(). The limit and offset placeholders are
 * filled in at the end.
 */
package com.selbetra.jrad.base.database.dialect;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * SQL Server方言，生成分页SQL语句
 *
 */
public class SQLServerDialect extends AbstractDialect {


    private static final Logger logger = Logger.getLogger(SQLServerDialect.class);


    public boolean supportsLimitOffset() {
        return true;
    }

    public boolean supportsLimit() {
        return true;
    }

    public String getLimitSql(String sql, int offset, int limit) {
        sql = sql.trim();
        //这里需要把select删除掉，否则下面的sql语句是错误的。

        //不改变大小写，避免改变字符串常量和带引号的标识符
        sql = sql.replaceFirst("(?i)select", "");

        StringBuilder pagingSelect = new StringBuilder(sql.length() + 100);

        // The greedy .* makes the match land on the last order by, and (?s) lets it span line
        // breaks. That clause moves into over(), so the inner query loses its own ordering.
        Matcher orderBy = Pattern.compile("(?is).*(order by)").matcher(sql);
        if (orderBy.find()) {
            int i = orderBy.start(1);
            String orderbyFrom = "";
            String orderbyTo = "";
            orderbyFrom = sql.substring(0, i);
            orderbyTo = sql.substring(i, sql.length());

            // For example, offset 0 with limit 10 keeps rowNum 1 to 10, and offset 5 with limit 10
            // keeps rowNum 6 to 15.
            pagingSelect.append("select top ${limit} * from ( select row_number() over(");
            pagingSelect.append(orderbyTo);
            pagingSelect.append(") as rowNum, ");
            pagingSelect.append(orderbyFrom);
            pagingSelect.append(" ) number_table where rowNum > ${offset} ");
        } else {
            logger.warn("请指定默认order by子句，否则join查询语句会出错！");
            // Without an order by, rows are numbered by a column named id, so the queried tables
            // must expose one.
            pagingSelect.append("select top ${limit} * from ( select row_number() over(order by id) as rowNum, ");
            pagingSelect.append(sql);
            pagingSelect.append(" ) number_table where rowNum > ${offset} ");
        }
        String newSql = pagingSelect.toString();
        // Both placeholders are filled from the int arguments only after the full text has been
        // assembled.
        newSql = newSql.replaceAll("\\$\\{limit\\}", String.valueOf(limit));
        newSql = newSql.replaceAll("\\$\\{offset\\}", String.valueOf(offset));
        return newSql;
    }

    /**
     * Prints the paging SQL for three sample statements, with and without an order by clause.
     */
    public static void main(String[] args) {
        SQLServerDialect dialect = new SQLServerDialect();
        System.out.println(dialect.getLimitSql("select * from sys_organization where name=?", 5, 10));
        System.out.println(dialect.getLimitSql("select * from sys_organization where id=? ", 5, 10));
        System.out.println(dialect.getLimitSql("select p.* from sys_person p,sys_dept_user d where p.id=d.user_id and p.deleted=0 and p.display_name like '%ssss%' and d.dept_id='' order by display_name desc", 0, 10));
    }
}
