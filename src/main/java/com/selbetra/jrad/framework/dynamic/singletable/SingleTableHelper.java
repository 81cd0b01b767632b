/*
 * Turns an HTTP request into either a QueryExpression for a browse list or a
 * SingleTableDynamicModel for a create or change form, walking the controls that the UI model's
 * action defines. Both builders read request parameters by control name and pass them through
 * convert, which picks a Java value from the control class and the column's Java type. The query
 * builder adds conditions keyed by property name and then takes its ordering from one source; the
 * form builder keys values by database column name and fills system columns itself, reading the
 * logged-in user through the LoginManager bean.
 */
package com.selbetra.jrad.framework.dynamic.singletable;

import com.selbetra.jrad.base.database.dao.query.Condition;
import com.selbetra.jrad.base.database.dao.query.Operator;
import com.selbetra.jrad.base.database.dao.query.OrderBy;
import com.selbetra.jrad.base.database.dao.query.QueryExpression;
import com.selbetra.jrad.base.database.id.IDGenerator;
import com.selbetra.jrad.base.web.filter.BaseQueryFilter;
import com.selbetra.jrad.base.web.security.LoginManager;
import com.selbetra.jrad.framework.uimodel.actions.BrowseAction;
import com.selbetra.jrad.framework.uimodel.actions.FormAction;
import com.selbetra.jrad.framework.uimodel.widget.column.AbstractColumn;
import com.selbetra.jrad.framework.uimodel.widget.control.CBooleanCheckBox;
import com.selbetra.jrad.framework.uimodel.widget.control.CBooleanRadioBox;
import com.selbetra.jrad.framework.uimodel.widget.control.CChangedById;
import com.selbetra.jrad.framework.uimodel.widget.control.CChangedTime;
import com.selbetra.jrad.framework.uimodel.widget.control.CCreatedById;
import com.selbetra.jrad.framework.uimodel.widget.control.CCreatedTime;
import com.selbetra.jrad.framework.uimodel.widget.control.CDate;
import com.selbetra.jrad.framework.uimodel.widget.control.CDateRange;
import com.selbetra.jrad.framework.uimodel.widget.control.CId;
import com.selbetra.jrad.framework.uimodel.widget.control.CPassword;
import com.selbetra.jrad.framework.uimodel.widget.control.RangeWebControl;
import com.selbetra.jrad.framework.uimodel.widget.control.WebControl;
import com.selbetra.util.spring.Beans;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.log4j.Logger;

/**
 * 单表动态模块的辅助方法：由请求构建查询表达式和动态数据
 */
public class SingleTableHelper {

    /**
     * Used only to warn about filter values that fail conversion.
     */
    private static final Logger logger = Logger.getLogger(SingleTableHelper.class);

    /**
     * 根据过滤控件的请求参数及排序构建查询表达式，分页由调用者设置
     *
     * @param browseAction 浏览操作
     * @param filter       查询过滤条件，包含请求中的排序
     * @param request
     * @return
     */
    public static QueryExpression constructQueryExpressionFromHttpRequest(BrowseAction browseAction, BaseQueryFilter filter, HttpServletRequest request) {
        // Conditions accumulate in the order of the filter's controls; paging is left for the
        // caller to set on the returned expression.
        QueryExpression queryExpr = new QueryExpression();
        // The try block sits inside the loop, so a value that fails to convert drops only its own
        // control's conditions and the loop goes on with the next control.
        for (WebControl control : browseAction.getFilter().getControls()) {
            String propertyName = control.getColumn().getPropertyName();
            try {
                if (control instanceof RangeWebControl) {
                    // 范围控件：名字+Start 到 名字+End
                    String startParam = request.getParameter(control.getName() + "Start");
                    // The start bound is inclusive (>=); a missing or empty parameter simply
                    // leaves that side of the range open.
                    if (StringUtils.isNotEmpty(startParam)) {
                        queryExpr.addCondition(new Condition(propertyName, Operator.moreThanEquals, convert(control, startParam)));
                    }
                    String endParam = request.getParameter(control.getName() + "End");
                    if (StringUtils.isNotEmpty(endParam)) {
                        Object endValue = convert(control, endParam);
                        // For a date range the end becomes an exclusive bound one day later: an
                        // end parsed as midnight of day D yields < D+1 00:00, so rows stamped any
                        // time on D still match. If the converted end is null, addDays throws and
                        // the catch skips the condition.
                        if (control instanceof CDateRange) {
                            // 只有日期，包含结束的整天
                            queryExpr.addCondition(new Condition(propertyName, Operator.lessThan, DateUtils.addDays((Date) endValue, 1)));
                        } else {
                            // Other range controls use an inclusive end (<=) with the converted
                            // value as is.
                            queryExpr.addCondition(new Condition(propertyName, Operator.lessThanEquals, endValue));
                        }
                    }
                } else {
                    String param = request.getParameter(control.getName());
                    if (StringUtils.isNotEmpty(param)) {
                        Object value = convert(control, param);
                        // The exact-class test keeps subclasses of CDate out of this branch, and
                        // only the equals operator is rewritten; other operators on a plain date
                        // go to the generic branch below.
                        if (control.getClass().equals(CDate.class) && Operator.equals.equals(control.getQueryOperator())) {
                            // 日期等于某天：列可能带时间，按整天查询
                            queryExpr.addCondition(new Condition(propertyName, Operator.moreThanEquals, value));
                            queryExpr.addCondition(new Condition(propertyName, Operator.lessThan, DateUtils.addDays((Date) value, 1)));
                        } else {
                            // The operator comes from the control, so a filter built with
                            // setQueryOperator(Operator.contains) yields a contains condition
                            // here.
                            queryExpr.addCondition(new Condition(propertyName, control.getQueryOperator(), value));
                        }
                    }
                }
            } catch (Exception e) {
                // 无法转换的过滤值不作为条件
                logger.warn("Ignore filter " + control.getName() + ": " + e.getMessage());
            }
        }

        // Ordering is taken from one source, the first present: the order-bys the filter holds
        // from the request, then the filter's single default, then every table column that
        // declares a default sort, added in column order.
        List<OrderBy> orderBys = filter.getOrderBys();
        if (orderBys != null && !orderBys.isEmpty()) {
            for (OrderBy orderBy : orderBys) {
                queryExpr.addOrderBy(orderBy);
            }
        } else if (filter.getDefaultOrderBy() != null) {
            queryExpr.addOrderBy(filter.getDefaultOrderBy());
        } else {
            // 列表中设置了默认排序的列
            for (AbstractColumn column : browseAction.getTable().getColumns()) {
                if (column.getDefaultSort() != null) {
                    // OrderBy.asc only builds the object; setAscending then overrides the
                    // direction, so any defaultSort value other than AbstractColumn.ASC sorts
                    // descending.
                    OrderBy orderBy = OrderBy.asc(column.getColumn().getPropertyName());
                    orderBy.setAscending(AbstractColumn.ASC.equals(column.getDefaultSort()));
                    queryExpr.addOrderBy(orderBy);
                }
            }
        }
        return queryExpr;
    }

    /**
     * 根据表单控件的请求参数构建动态数据，键为数据库列名。
     * 没有提交的参数不设置，修改时留空的密码也不设置（保留原密码）；ID、创建及修改的时间和人由系统填写。
     *
     * @param action  新建或修改操作
     * @param request
     * @param create  true 新建，false 修改
     * @return
     * @throws ParseException 日期格式不正确
     */
    public static SingleTableDynamicModel constructDynamicModelFromHttpRequest(FormAction action, HttpServletRequest request, boolean create) throws ParseException {
        // Keys are database column names, not control names; a column with no key set below is
        // absent from the model rather than present as null.
        SingleTableDynamicModel dynamicModel = new SingleTableDynamicModel();
        for (WebControl control : action.getForm().getControls()) {
            String columnName = control.getColumn().getName();
            if (control instanceof CId) {
                // On create a fresh ID is generated and any submitted id is ignored; on change the
                // submitted id parameter is taken as is, or null if absent.
                dynamicModel.setFieldValue(columnName, create ? IDGenerator.generateID() : request.getParameter(control.getName()));
            } else if (control instanceof CCreatedTime) {
                // Creation time and creator are set only when creating, so a change request never
                // carries them.
                if (create) {
                    dynamicModel.setFieldValue(columnName, new Date());
                }
            } else if (control instanceof CCreatedById) {
                if (create) {
                    dynamicModel.setFieldValue(columnName, getLoggedInUserId(request));
                }
            } else if (control instanceof CChangedTime) {
                // Modification time and modifier are set only on change; a new record gets no
                // value for them from this method.
                if (!create) {
                    dynamicModel.setFieldValue(columnName, new Date());
                }
            } else if (control instanceof CChangedById) {
                if (!create) {
                    dynamicModel.setFieldValue(columnName, getLoggedInUserId(request));
                }
            } else if (control instanceof CBooleanCheckBox) {
                // 未选中的复选框不提交
                dynamicModel.setFieldValue(columnName, request.getParameter(control.getName()) != null);
            } else {
                String paramValue = request.getParameter(control.getName());
                // A parameter missing from the request is skipped. On change, a password sent as
                // the empty string is also skipped; a whitespace-only password is not empty and,
                // for a String column, is stored as sent. Conversion errors propagate:
                // ParseException for dates, NumberFormatException for numbers.
                if (paramValue != null && !(control instanceof CPassword && !create && paramValue.isEmpty())) {
                    dynamicModel.setFieldValue(columnName, convert(control, paramValue));
                }
            }
        }
        return dynamicModel;
    }

    private static String getLoggedInUserId(HttpServletRequest request) {
        // Assumes a logged-in user: the LoginManager bean is looked up through Beans on each call
        // and that user's ID is returned.
        return Beans.get(LoginManager.class).getLoggedInUser(request).getId();
    }

    /**
     * 把请求参数转换为列的Java类型；空白值只对字符串列保留，其它类型返回null
     */
    private static Object convert(WebControl control, String paramValue) throws ParseException {
        // The column's Java type may be null; then only the control class decides, and an
        // unmatched value comes back as the raw string.
        Class<?> type = control.getColumn().getJavaTypeClass();
        if (StringUtils.isBlank(paramValue)) {
            // Blank covers empty and whitespace-only input: a date control or any non-String typed
            // column gets null, while a String or untyped column keeps the text, so "  " becomes
            // null for an Integer column but stays "  " for a String column.
            return (control instanceof CDate || (type != null && !String.class.equals(type))) ? null : paramValue;
        }
        if (control instanceof CDate) {
            // A new SimpleDateFormat is built on each call from the control's pattern; text it
            // cannot parse throws ParseException.
            return new SimpleDateFormat(((CDate) control).getFormat()).parse(paramValue);
        }
        if (control instanceof CBooleanRadioBox || control instanceof CBooleanCheckBox || Boolean.class.equals(type)) {
            // True for "1" or any casing of "true"; every other non-blank value, such as "on" or
            // "0", gives false.
            return "1".equals(paramValue) || Boolean.valueOf(paramValue);
        }
        if (type != null && Number.class.isAssignableFrom(type)) {
            // Input is trimmed first; text that is not a number throws NumberFormatException. The
            // narrowing calls below truncate and wrap silently: "3.9" gives 3 and "4294967297"
            // gives 1 for an Integer column.
            BigDecimal number = new BigDecimal(paramValue.trim());
            if (Integer.class.equals(type)) {
                return number.intValue();
            } else if (Long.class.equals(type)) {
                return number.longValue();
            } else if (Short.class.equals(type)) {
                return number.shortValue();
            } else if (Byte.class.equals(type)) {
                return number.byteValue();
            } else if (Double.class.equals(type)) {
                return number.doubleValue();
            } else if (Float.class.equals(type)) {
                return number.floatValue();
            }
            // Any other Number type, such as BigDecimal, receives the BigDecimal itself.
            return number;
        }
        // Values that are not dates, booleans or numbers are returned untrimmed.
        return paramValue;
    }
}
