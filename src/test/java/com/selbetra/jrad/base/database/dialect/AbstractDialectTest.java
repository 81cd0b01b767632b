/*
 * Checks the count SQL and paging SQL that the dialect derives from a select statement, using
 * SQLServerDialect as a concrete AbstractDialect.
 */
package com.selbetra.jrad.base.database.dialect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AbstractDialectTest {

    private final AbstractDialect dialect = new SQLServerDialect();

    @Test
    public void countReplacesTheSelectListAndDropsOrderBy() {
        // The select list is replaced by count(0) and the trailing order by removed, which leaves
        // a trailing space.
        assertEquals("select count(0) from sys_user where login = ? ",
                dialect.getCountSql("select id, login from sys_user where login = ? order by login"));
    }

    @Test
    public void countOfDistinctKeepsTheColumns() {
        // With distinct, the columns move inside count(distinct …), the alias "as l" is dropped
        // and the spaces after commas are removed.
        assertEquals("select count(distinct u.id,u.login) from sys_user u",
                dialect.getCountSql("select distinct u.id, u.login as l from sys_user u"));
    }

    @Test
    public void unionIsCountedAsSubQuery() {
        // A union cannot have its select list replaced, so the whole statement is wrapped as a
        // subquery and counted with count(1).
        assertEquals("select count(1) from (select id from a union select id from b)",
                dialect.getCountSql("select id from a union select id from b"));
    }

    @Test
    public void countOfAnOrderedUnionOrOfASubQueryInWhere() {
        // The trailing order by is stripped before wrapping, leaving a space before the closing
        // parenthesis; a subquery inside where does not trigger wrapping.
        assertEquals("select count(1) from (select id from a union select id from b )",
                dialect.getCountSql("select id from a union select id from b order by id"));
        assertEquals("select count(0) from sys_user u where u.id in (select user_id from sys_role_user) ",
                dialect.getCountSql("select u.* from sys_user u where u.id in (select user_id from sys_role_user) order by u.id"));
    }

    @Test
    public void sqlServerPagingKeepsTheCaseOfLiterals() {
        // Offset 20 and limit 10 become top 10 over a row_number numbering filtered by rowNum >
        // 20; the ORDER BY moves into over(), and both keywords and the literal 'Ab' keep their
        // case.
        assertEquals("select top 10 * from ( select row_number() over(ORDER BY Name) as rowNum,  * FROM t WHERE code = 'Ab'  ) number_table where rowNum > 20 ",
                dialect.getLimitSql("SELECT * FROM t WHERE code = 'Ab' ORDER BY Name", 20, 10));
    }
}
