/*
 * Generic MyBatis persistence for any BaseModel subclass, using the table named in its ModelParam
 * annotation and statements in the CommonDaoMapper namespace. For writes, the object's read/write
 * bean properties with non-null values become column/value Field entries named through
 * SqlTypeHelper. For reads, each returned row map becomes a fresh instance: columns are mapped
 * back to properties and values converted with Sql2JavaMapping. Filter queries reflect over the
 * filter's fields to build a QueryExpression of conditions, paging and ordering, and run a count
 * before fetching rows. Raw SQL goes in a "sql" parameter, with a QueryContext carrying paging in
 * and the total back out.
 */
package com.selbetra.jrad.base.database.dao.common;

import com.selbetra.jrad.base.database.dao.mapping.Sql2JavaMapping;
import com.selbetra.jrad.base.database.dao.query.Condition;
import com.selbetra.jrad.base.database.dao.query.Field;
import com.selbetra.jrad.base.database.dao.query.Operator;
import com.selbetra.jrad.base.database.dao.query.OrderBy;
import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.base.database.dao.query.QueryExpression;
import com.selbetra.jrad.base.database.dao.query.QueryParam;
import com.selbetra.jrad.base.database.model.BaseModel;
import com.selbetra.jrad.base.database.model.ModelParam;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.base.exception.JRadException;
import com.selbetra.jrad.base.web.filter.BaseQueryFilter;
import com.selbetra.util.database.convert.SqlTypeHelper;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.mybatis.spring.support.SqlSessionDaoSupport;

public class CommonDao extends SqlSessionDaoSupport{

    private static final Logger logger = Logger.getLogger(CommonDao.class);

    public static String COMMONDAO_NAMESPACE = "CommonDaoMapper";
    
    /**
     * Prefixes a mapper id with the namespace, so "insertObject" becomes
     * "CommonDaoMapper.insertObject".
     */
    private String getStatement(String mapperId) {
        return new StringBuilder(String.valueOf(COMMONDAO_NAMESPACE)).append(".").append(mapperId).toString();
    }

    public int insertObject(BaseModel object) {
    	// Runs before the properties are collected, so whatever it assigns is part of the column
    	// list.
    	object.generateAndAssignID();
        Map<String, Object> params = new HashMap<String, Object>();
        String tableName = getTableName(object.getClass());
        List<Field> fields = persistentObject2Fields(object);
        params.put("tableName", tableName);
        params.put("columns", fields);
        return getSqlSession().insert(this.getStatement("insertObject"), params);
    }

    public int updateObject(BaseModel object) {
        Map<String, Object> params = new HashMap<String, Object>();
        String tableName = getTableName(object.getClass());
        // Only non-null properties are in the column list passed to the mapper.
        List<Field> fields = persistentObject2Fields(object);
        params.put("tableName", tableName);
        params.put("columns", fields);
        return getSqlSession().update(this.getStatement("updateObject"), params);
    }

    /**
     * Issues a physical delete statement, unlike the flag-setting delete in BusinessDao.
     */
    public int deleteObject(Class<? extends BaseModel> clazz, String id) {
        Map<String, Object> params = new HashMap<String, Object>();
        String tableName = getTableName(clazz);
        params.put("tableName", tableName);
        params.put("id", id);
        return getSqlSession().delete(this.getStatement("deleteObject"), params);
    }

    public int batchDeleteObjects(Class<? extends BaseModel> clazz, List<String> ids) {
        Map<String, Object> params = new HashMap<String, Object>();
        String tableName = getTableName(clazz);
        params.put("tableName", tableName);
        // The whole id list goes to one statement, and the result is the affected row count it
        // reports.
        params.put("ids", ids);
        return getSqlSession().delete(this.getStatement("batchDeleteObjects"), params);
    }

    public <E extends BaseModel> E findObjectById(Class<E> clazz, String id) {
        Map<String, Object> params = new HashMap<String, Object>();
        String tableName = getTableName(clazz);
        params.put("tableName", tableName);
        params.put("id", id);
        // The single row comes back as a column-to-value map, and a null or empty map makes
        // constructPersistentObject return null.
        HashMap<String, Object> rowMap = getSqlSession().selectOne(this.getStatement("findObjectById"), params);
        return constructPersistentObject(clazz, rowMap);
    }


    public <E extends BaseModel> QueryResult<E> findObjectsByFilter(Class<E> clazz, BaseQueryFilter filter) {
        QueryExpression queryExpr = queryFilter2QueryExpression(filter, clazz);
        Map<String, Object> params = new HashMap<String, Object>();
        String tableName = getTableName(clazz);
        // A non-empty sqlString replaces the table name as the query source, and the same params
        // map feeds both the count and the list statements.
        if(StringUtils.isEmpty(filter.getSqlString())){
            params.put("tableName", tableName);
        }else{
            params.put("tableName", filter.getSqlString());
        }

        params.put("queryExpr", queryExpr);
        Integer totalCount = getSqlSession().selectOne("getObjectsCountByQueryExpression", params);
        // The row query runs only when the count is positive; otherwise an empty list is returned
        // with the count.
        if(totalCount > 0){
            List<HashMap<String, Object>> rowMapList = getSqlSession().<HashMap<String, Object>>selectList(this.getStatement("findObjectsByQueryExpression"), params);
            List<E> items = new ArrayList<E>();
            for(HashMap<String, Object> rowMap : rowMapList){
                items.add(constructPersistentObject(clazz, rowMap));
            }
            return new QueryResult<E>(totalCount, items);
        }
        return new QueryResult<E>(totalCount, new ArrayList<E>());
    }

    public <E extends BaseModel> List<E> queryBySql(Class<E> clazz, String sql, Map<String,Object> params){
    	// Caller params are merged after "sql", so a caller key named "sql" replaces the statement
    	// text.
    	Map<String, Object> newParamsMap = new HashMap<String,Object>();
    	newParamsMap.put("sql", sql);
    	if(params != null){
        	newParamsMap.putAll(params);
    	}

        List<HashMap<String, Object>> rowMapList = getSqlSession().<HashMap<String, Object>>selectList(this.getStatement("queryBySql"), newParamsMap);
        List<E> items = new ArrayList<E>();
        for(HashMap<String, Object> rowMap : rowMapList){
            items.add(constructPersistentObject(clazz, rowMap));
        }
        return items;
    }
    
    public List<HashMap<String,Object>> queryBySql(String sql, Map<String,Object> params){
    	Map<String, Object> newParamsMap = new HashMap<String,Object>();
    	newParamsMap.put("sql", sql);
    	if(params != null){
        	newParamsMap.putAll(params);
    	}
    	return getSqlSession().selectList(this.getStatement("queryBySql"), newParamsMap);
    }
    
    public <E extends BaseModel> QueryResult<E> queryBySqlInPagination(Class<E> clazz, String sql, Map<String,Object> params, int start, int limit){
    	Map<String, Object> newParamsMap = new HashMap<String,Object>();
    	newParamsMap.put("sql", sql);
    	if(params != null){
        	newParamsMap.putAll(params);
    	}
    	// Start and limit travel to the statement inside qc, and the total is read from qc after
    	// selectList, so it reflects whatever the execution stored there.
    	QueryContext qc = new QueryContext();
    	qc.setStart(start);
    	qc.setLimit(limit);
    	newParamsMap.put("qc", qc);

        List<HashMap<String, Object>> rowMapList = getSqlSession().<HashMap<String, Object>>selectList(this.getStatement("queryBySql"), newParamsMap);
        List<E> items = new ArrayList<E>();
        for(HashMap<String, Object> rowMap : rowMapList){
            items.add(constructPersistentObject(clazz, rowMap));
        }
        return new QueryResult<E>(qc.getTotal(), items);
    }
    
    public QueryResult<HashMap<String,Object>> queryBySqlInPagination(String sql, Map<String,Object> params, int start, int limit){
    	Map<String, Object> newParamsMap = new HashMap<String,Object>();
    	newParamsMap.put("sql", sql);
    	if(params != null){
        	newParamsMap.putAll(params);
    	}
    	QueryContext qc = new QueryContext();
    	qc.setStart(start);
    	qc.setLimit(limit);
    	newParamsMap.put("qc", qc);

        List<HashMap<String, Object>> rowMapList = getSqlSession().<HashMap<String, Object>>selectList(this.getStatement("queryBySql"), newParamsMap);
        return new QueryResult<HashMap<String,Object>>(qc.getTotal(), rowMapList);
    }

    public int execute(String sql){
        throw new RuntimeException("Not implemented yet!");
    }

    private String getTableName(Class<? extends BaseModel> clazz) {
        // The annotation is read from the given class itself, and a class without it raises a
        // JRadException naming the class.
        ModelParam poParam = clazz.getAnnotation(ModelParam.class);
        if(poParam != null){
            return poParam.table();
        }
        else{
            throw new JRadException(new StringBuilder(clazz.getName()).append(" must set annotation ").append(ModelParam.class.getSimpleName()).toString());
        }
    }

    private List<Field> persistentObject2Fields(BaseModel object) {
        List<Field> fields = new ArrayList<Field>();
        PropertyDescriptor[] props = PropertyUtils.getPropertyDescriptors(object);
        for (PropertyDescriptor prop : props) {
            // Requiring both accessors drops read-only bean properties such as class.
            if(prop.getReadMethod() != null && prop.getWriteMethod() != null){
                String name = prop.getName();
                try {
                    Object value = PropertyUtils.getProperty(object, name);
                    if(value != null){
                        // Records the runtime class of the value, for example java.lang.String,
                        // not the declared property type.
                        String type = value.getClass().getName();
                        String column = SqlTypeHelper.property2Column(name);
                        Field field = new Field(column, value, type);
                        fields.add(field);
                    }
                } catch (Exception e) {
                    // A failure reading one property is printed and only that property is skipped;
                    // the others are still collected.
                    e.printStackTrace();
                }
            }
        }
        // An object with no non-null persistent property throws rather than producing a statement
        // without columns.
        if(fields.isEmpty()){
            throw new JRadException(new StringBuilder(object.getClass().getName()).append(" has no persistent property.").toString());
        }
        return fields;
    }
    
    private <E extends BaseModel> E constructPersistentObject(Class<E> clazz, HashMap<String, Object> rowMap){
        try {
            if(rowMap != null && !rowMap.isEmpty()){
                E object = clazz.newInstance();
                // Inverts the row's column names into property names so each writable property can
                // look up its column; if two columns convert to the same property, the one
                // iterated last wins.
                Map<String, String> property2Column = new HashMap<String, String>();
                for(String column : rowMap.keySet()){
                    String property = SqlTypeHelper.column2Property(column);
                    property2Column.put(property, column);
                }
                PropertyDescriptor[] props = PropertyUtils.getPropertyDescriptors(object);
                for (PropertyDescriptor prop : props) {
                    // Properties with no matching column keep whatever the no-argument constructor
                    // gave them.
                    if(prop.getWriteMethod() != null){
                        String name = prop.getName();
                        String column = property2Column.get(name);
                        if(column != null){
                            Object value = rowMap.get(column);
                            // Each value is converted to the property's declared type before it is
                            // set.
                            Object newValue = Sql2JavaMapping.convert2JavaObject(column, prop.getPropertyType(), value);
                            PropertyUtils.setProperty(object, name, newValue);
                        }
                    }
                }
                return object;
            }
        } catch (Exception ex) {
            // Any instantiation, conversion or setter failure is wrapped in JRadException.
            throw new JRadException(ex);
        }
        return null;
    }

    private <E extends BaseModel> QueryExpression queryFilter2QueryExpression(BaseQueryFilter filter, Class<E> clazz){
        try {
            QueryExpression queryExpr = new QueryExpression();
            queryExpr.setStart(filter.getStart());
            queryExpr.setLimit(filter.getLimit());
            List<java.lang.reflect.Field> fields = new ArrayList<java.lang.reflect.Field>();
            Class<?> filterClazz = filter.getClass();
            // Walks from the filter's class up through each superclass, keeping instance fields
            // that are not final, static or transient and not listed in QC_EXCLUDED_PROPS.
            do {
                for (java.lang.reflect.Field field : filterClazz.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if((modifiers & Modifier.FINAL) != Modifier.FINAL  //排除static， final
                            && (modifiers & Modifier.STATIC) != Modifier.STATIC
                            && (modifiers & Modifier.TRANSIENT) != Modifier.TRANSIENT){
                        String fieldName = field.getName();
                        if(!BaseQueryFilter.QC_EXCLUDED_PROPS.contains(fieldName)){
                            fields.add(field);
                        }
                    }
                }

            } while ((filterClazz = filterClazz.getSuperclass()) != null);
            for (java.lang.reflect.Field field : fields) {
                String fieldName = field.getName();
                // sqlString is skipped here because it serves as the query source, not as a
                // condition.
                if(!fieldName.equals("sqlString")){
                    Operator operator = Operator.equals;
                    field.setAccessible(true);
                    Object operand = field.get(filter);
                    // Null and empty strings add no condition, while other values, including
                    // Boolean false and 0, do: a filter with name "" and status 0 yields the
                    // single condition status equals 0.
                    if(isOperandNotEmpty(operand)){
                        QueryParam queryParam = field.getAnnotation(QueryParam.class);
                        // Without a QueryParam annotation, the field name is the column and the
                        // operator is equals; the annotation can override both.
                        if (queryParam != null) {
                            operator = queryParam.operator();
                            if(StringUtils.isNotEmpty(queryParam.column())){
                                fieldName = queryParam.column();
                            }
                        }
                        queryExpr.addCondition(new Condition(fieldName, operator, operand));
                    }
                }
            }
            List<OrderBy> orderBysList = filter.getOrderBys();
            // Explicit order-bys replace the default, which is used only when the list is null or
            // empty.
            if(orderBysList == null || orderBysList.isEmpty()){
                if(filter.getDefaultOrderBy() != null){
                    queryExpr.addOrderBy(filter.getDefaultOrderBy());
                }
            }else{
                for(OrderBy orderBy : orderBysList){
                    queryExpr.addOrderBy(orderBy);
                }
            }
            return queryExpr;
        } catch (Exception ex) {
            throw new JRadException(ex);
        }
    }
    
    private boolean isOperandNotEmpty(Object object){
        if(object != null){
            if(object instanceof String){
                return StringUtils.isNotEmpty((String) object);
            }
            else{
                return true;
            }
        }
        else{
            return false;
        }
    }

    
}
