/*
 * Runs the generic CommonDao mapper statements against a table named at call time, giving each one
 * a fresh parameter map keyed by tableName plus id, ids, queryExpr or columns. Query results come
 * back as column maps, which toDynamicModel copies into SingleTableDynamicModel objects, and
 * toFields turns models being written into a list of Field entries. All SQL goes through the
 * SqlSession that SqlSessionDaoSupport supplies, so the Spring configuration must give it a
 * session factory or template.
 */
package com.selbetra.jrad.framework.dynamic.singletable;

import com.selbetra.jrad.base.database.dao.common.CommonDao;
import com.selbetra.jrad.base.database.dao.query.Field;
import com.selbetra.jrad.base.database.dao.query.QueryExpression;
import com.selbetra.jrad.base.database.model.QueryResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mybatis.spring.support.SqlSessionDaoSupport;

/**
 * 按表名存取单表动态数据，使用 CommonDaoMapper 的语句
 */
public class SingleTableDynamicService extends SqlSessionDaoSupport {

    private String getStatement(String mapperId) {
        // Prefixes the statement id with the CommonDao namespace and a dot, e.g. "findObjectById"
        // becomes the namespace followed by ".findObjectById".
        return CommonDao.COMMONDAO_NAMESPACE + "." + mapperId;
    }

    public QueryResult<SingleTableDynamicModel> findObjectsByQueryExpression(String tableName, QueryExpression queryExpr) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tableName", tableName);
        params.put("queryExpr", queryExpr);
        // The count runs first, with the same parameter map the list query uses later; a null
        // count is read as 0.
        Number count = getSqlSession().selectOne(getStatement("getObjectsCountByQueryExpression"), params);
        int totalCount = count != null ? count.intValue() : 0;
        List<SingleTableDynamicModel> items = new ArrayList<SingleTableDynamicModel>();
        // The row query runs only when the count is positive, so an empty result costs a single
        // statement.
        if (totalCount > 0) {
            List<Map<String, Object>> rowMapList = getSqlSession().selectList(getStatement("findObjectsByQueryExpression"), params);
            for (Map<String, Object> rowMap : rowMapList) {
                items.add(toDynamicModel(rowMap));
            }
        }
        // totalCount comes from the count statement, not from the number of items returned.
        return new QueryResult<SingleTableDynamicModel>(totalCount, items);
    }

    public SingleTableDynamicModel findObjectById(String tableName, String id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tableName", tableName);
        params.put("id", id);
        Map<String, Object> rowMap = getSqlSession().selectOne(getStatement("findObjectById"), params);
        // No matching row gives null, not an empty model.
        return rowMap != null ? toDynamicModel(rowMap) : null;
    }

    public int insertObject(String tableName, SingleTableDynamicModel dynamicModel) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tableName", tableName);
        params.put("columns", toFields(dynamicModel));
        // Returns the affected row count that MyBatis reports.
        return getSqlSession().insert(getStatement("insertObject"), params);
    }

    public int updateObject(String tableName, SingleTableDynamicModel dynamicModel) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tableName", tableName);
        params.put("columns", toFields(dynamicModel));
        // Only non-null fields are sent, so an update cannot set a column to null.
        return getSqlSession().update(getStatement("updateObject"), params);
    }

    public int deleteObject(String tableName, String id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tableName", tableName);
        params.put("id", id);
        return getSqlSession().delete(getStatement("deleteObject"), params);
    }

    public int batchDeleteObjects(String tableName, List<String> ids) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tableName", tableName);
        params.put("ids", ids);
        return getSqlSession().delete(getStatement("batchDeleteObjects"), params);
    }

    private SingleTableDynamicModel toDynamicModel(Map<String, Object> rowMap) {
        SingleTableDynamicModel dynamicModel = new SingleTableDynamicModel();
        for (Map.Entry<String, Object> entry : rowMap.entrySet()) {
            // Keys keep whatever letter case the row map has; the fallback scan in getFieldValue
            // tolerates that.
            dynamicModel.setFieldValue(entry.getKey(), entry.getValue());
        }
        return dynamicModel;
    }

    /**
     * 非空的字段转换为插入、更新的列
     */
    private List<Field> toFields(SingleTableDynamicModel dynamicModel) {
        List<Field> fields = new ArrayList<Field>();
        for (Map.Entry<String, Object> entry : dynamicModel.getFields().entrySet()) {
            Object value = entry.getValue();
            // Null values are left out, so their columns are neither inserted nor updated.
            if (value != null) {
                // The third argument is the value's runtime class name, e.g. a Long gives
                // "java.lang.Long".
                fields.add(new Field(entry.getKey(), value, value.getClass().getName()));
            }
        }
        return fields;
    }
}
