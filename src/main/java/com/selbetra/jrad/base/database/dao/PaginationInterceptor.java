/*
 * MyBatis plugin around statement preparation that pages queries whose parameter carries a
 * QueryContext with a limit. It runs a count query on the same connection, stores the total in the
 * context, and swaps the bound SQL for the dialect's paged SQL before preparation continues.
 * Queries without such a context, or with a null limit, pass through untouched. The dialect must
 * be injected through setDialect before the first paged query, since setProperties reads nothing.
 */
package com.selbetra.jrad.base.database.dao;

import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.base.database.dialect.AbstractDialect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.Properties;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.apache.ibatis.scripting.defaults.DefaultParameterHandler;

/**
 * MyBatis分页拦截器：参数为QueryContext（或参数Map中"qc"为QueryContext）时，
 * 按数据库方言计算总条数写入$total，并把查询改为只取$start开始的$limit条
 *
 */
@Intercepts(@Signature(type = StatementHandler.class, method = "prepare", args = { Connection.class, Integer.class }))
public class PaginationInterceptor implements Interceptor {

    private AbstractDialect dialect;

    public void setDialect(AbstractDialect dialect) {
        this.dialect = dialect;
    }

    public Object intercept(Invocation invocation) throws Throwable {
        StatementHandler handler = (StatementHandler) invocation.getTarget();
        BoundSql boundSql = handler.getBoundSql();
        QueryContext qc = getQueryContext(boundSql.getParameterObject());
        if (qc != null && qc.getLimit() != null) {
            MetaObject meta = SystemMetaObject.forObject(handler);
            // The handler is MyBatis's routing wrapper, so the mapped statement and the bound SQL
            // are reached through its delegate field by reflection.
            MappedStatement ms = (MappedStatement) meta.getValue("delegate.mappedStatement");
            String sql = boundSql.getSql();
            // The count uses the original SQL captured above, before the rewrite below, so the
            // total ignores start and limit.
            qc.setTotal(count((Connection) invocation.getArgs()[0], ms, boundSql, dialect.getCountSql(sql)));
            // A null start means the first row, e.g. start null and limit 10 give offset 0 and
            // limit 10.
            int start = qc.getStart() != null ? qc.getStart() : 0;
            meta.setValue("delegate.boundSql.sql", dialect.getLimitSql(sql, start, qc.getLimit()));
        }
        return invocation.proceed();
    }

    private QueryContext getQueryContext(Object param) {
        if (param instanceof QueryContext) {
            return (QueryContext) param;
        }
        // MyBatis's parameter map throws on a missing key, hence containsKey before get; a "qc"
        // entry of any other type is ignored.
        if (param instanceof Map && ((Map<?, ?>) param).containsKey("qc") && ((Map<?, ?>) param).get("qc") instanceof QueryContext) {
            return (QueryContext) ((Map<?, ?>) param).get("qc");
        }
        return null;
    }

    /**
     * 用原查询的参数执行计算总条数的SQL
     */
    private Integer count(Connection connection, MappedStatement ms, BoundSql boundSql, String countSql)
            throws Exception {
        // Reuses the original parameter mappings, so the count SQL must keep the same ?
        // placeholders in the same order as the original query.
        BoundSql countBoundSql = new BoundSql(ms.getConfiguration(), countSql, boundSql.getParameterMappings(),
                boundSql.getParameterObject());
        for (ParameterMapping mapping : boundSql.getParameterMappings()) {
            // Values bound by dynamic SQL exist only as additional parameters of the original
            // BoundSql; without copying them the parameter handler could not resolve those
            // properties for the count query.
            if (boundSql.hasAdditionalParameter(mapping.getProperty())) {
                countBoundSql.setAdditionalParameter(mapping.getProperty(),
                        boundSql.getAdditionalParameter(mapping.getProperty()));
            }
        }
        PreparedStatement statement = connection.prepareStatement(countSql);
        try {
            new DefaultParameterHandler(ms, boundSql.getParameterObject(), countBoundSql).setParameters(statement);
            ResultSet rs = statement.executeQuery();
            // Closing the statement in the finally block also closes this result set; a query that
            // returns no row counts as 0.
            return rs.next() ? rs.getInt(1) : 0;
        } finally {
            statement.close();
        }
    }

    public Object plugin(Object target) {
        return Plugin.wrap(target, this);
    }

    public void setProperties(Properties properties) {
    }
}
