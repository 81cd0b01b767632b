/*
 * Abstract Spring MVC controller that serves list, create, edit, view, delete, batch delete and
 * export requests for a single table, described by the UiModel that a subclass names through
 * getUiModelClass. Each handler looks up the UiModel, takes the table name from its SingleModel
 * and hands every read and write to SingleTableDynamicService, passing rows as
 * SingleTableDynamicModel. Empty before* hooks run after the query or record is prepared and
 * before it is persisted or the view is returned. In the write handlers, a hook that leaves the
 * JRadReturnMap unsuccessful stops the operation. When the UiModel defines a logic delete column,
 * queries keep rows where it is false, inserts set it to false, and deletes set it to true instead
 * of removing rows.
 */
package com.selbetra.jrad.framework.dynamic.singletable;

import com.selbetra.jrad.base.auth.JRadOperation;
import com.selbetra.jrad.base.database.dao.query.Condition;
import com.selbetra.jrad.base.database.dao.query.Operator;
import com.selbetra.jrad.base.database.dao.query.QueryExpression;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.base.web.DataBindHelper;
import com.selbetra.jrad.base.web.JRadModelAndView;
import com.selbetra.jrad.base.web.controller.BaseController;
import com.selbetra.jrad.base.web.filter.BaseQueryFilter;
import com.selbetra.jrad.base.web.result.JRadPagedQueryResult;
import com.selbetra.jrad.base.web.result.JRadReturnMap;
import com.selbetra.jrad.base.web.utility.WebRequestHelper;
import com.selbetra.jrad.framework.dbmodel.SingleModel;
import com.selbetra.jrad.framework.tables.Column;
import com.selbetra.jrad.framework.tables.Table;
import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.jrad.framework.uimodel.UiModelMgr;
import com.selbetra.util.spring.mvc.mv.AbstractModelAndView;
import com.selbetra.util.web.RequestHelper;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 简单的数据表的处理模块
 */
public abstract class SingleTableUiModelController extends BaseController {

    /**
     * Every handler goes through this service for table access, always addressing the table by its
     * name string rather than by a mapped entity type.
     */
    @Autowired
    private SingleTableDynamicService dynamicService;

    /**
     * Looks the model up again in the UiModelMgr singleton on every call, keyed by the subclass's
     * UiModel class. A single request therefore performs several lookups.
     */
    public UiModel getUiModel() {
        return UiModelMgr.getInstance().getUiModel(getUiModelClass());
    }

    /**
     * 获取UiModel类.
     *
     * @return
     */
    public abstract Class<? extends UiModel> getUiModelClass();

    /**
     * Casts the UiModel's model to SingleModel. A UiModel whose getModel returns another type
     * throws ClassCastException in the first handler that needs the table name.
     */
    public Table getTable() {
        SingleModel model = (SingleModel) getUiModel().getModel();
        return model.getTable();
    }

    /**
     * 浏览页面.
     *
     * @param filter   查询过滤条件
     * @param request
     * @param response
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "browse.page", method = RequestMethod.GET)
    @JRadOperation(32L)
    public AbstractModelAndView browse(@ModelAttribute BaseQueryFilter filter, HttpServletRequest request, HttpServletResponse response) {

        // The view template is fixed, so every subclass renders the same generic browse page,
        // driven by the uiModel object added below.
        JRadModelAndView mv = new JRadModelAndView("/uimodel/browse_page", request);
        // The filter must hold the request before the query expression is built, because the
        // helper reads criteria from both.
        filter.setRequest(request);
        // 获取表名
        String tableName = getTable().getName();
        // 构建查询表达式
        QueryExpression queryExpr = SingleTableHelper.constructQueryExpressionFromHttpRequest(getUiModel().getBrowseAction(), filter, request);
        // Paging comes from the filter. intValue unboxes, so a null start or limit throws
        // NullPointerException here.
        queryExpr.setStart(filter.getStart().intValue());
        queryExpr.setLimit(filter.getLimit().intValue());
        // The logic delete condition is added before beforeBrowse runs, so an override already
        // sees it among the query's conditions.
        if (getUiModel().getLogicDeleteColumn() != null) {
            Column logicDeleteColumn = getUiModel().getLogicDeleteColumn();
            queryExpr.addCondition(
                    new Condition(logicDeleteColumn.getPropertyName(), Operator.equals, Boolean.FALSE));
        }
        // 执行前处理
        beforeBrowse(filter, request, response, mv, queryExpr);
        // 执行动态查询
        QueryResult<SingleTableDynamicModel> result = dynamicService.findObjectsByQueryExpression(tableName, queryExpr);
        // Combines the filter's paging values with the raw query result, so the page shows both
        // the rows and the paging state.
        JRadPagedQueryResult<SingleTableDynamicModel> pagedResult = new JRadPagedQueryResult<SingleTableDynamicModel>(filter, result);
        // 向视图输出结果
        mv.addObject("uiModel", getUiModel());
        mv.addObject("result", pagedResult);
        return mv;
    }

    /**
     * No-op hook. An override can add conditions to queryExpression, since it is the same object
     * passed to the query next, or add extra objects to mv.
     */
    public void beforeBrowse(@ModelAttribute BaseQueryFilter filter, HttpServletRequest request, HttpServletResponse response, AbstractModelAndView mv, QueryExpression queryExpression) {
    }

    /**
     * 创建数据页面.
     *
     * @param request
     * @param response
     * @return
     */
    @ResponseBody
    @RequestMapping("create.page")
    @JRadOperation(1L)
    public AbstractModelAndView create(HttpServletRequest request, HttpServletResponse response) {

        // Only the uiModel is put in the view; a create page has no existing record to load.
        JRadModelAndView mv = new JRadModelAndView("/uimodel/create_page", request);
        mv.addObject("uiModel", getUiModel());

        // Runs after uiModel is added, so an override can add to or replace view objects.
        beforeCreate(request, response, mv);
        return mv;
    }

    /**
     * 创建页面前事件.
     *
     * @param request
     */
    public void beforeCreate(HttpServletRequest request, HttpServletResponse response, AbstractModelAndView mv) {
    }

    /**
     * 插入数据.
     *
     * @param request
     * @param response
     * @return
     */
    @ResponseBody
    @RequestMapping("insert.json")
    @JRadOperation(1L)
    public JRadReturnMap insert(HttpServletRequest request, HttpServletResponse response) {
        // 校验数据.
        JRadReturnMap returnMap = WebRequestHelper.requestValidation(getUiModel().getClass(), 1L, request);
        // Validation runs against the UiModel's class with 1L, the same value as this method's
        // JRadOperation. On failure, the map is returned before any table access.
        if (returnMap.isSuccess()) {
            try {
                // 获取表名
                String tableName = getTable().getName();
                // The flag true here, against false in update, is the only difference in how the
                // helper is called for a new record versus a changed one.
                SingleTableDynamicModel dynamicModel = SingleTableHelper.constructDynamicModelFromHttpRequest(getUiModel().getCreateAction(), request, true);
                // 默认逻辑删除列为false
                if (getUiModel().getLogicDeleteColumn() != null) {
                    Column logicDeleteColumn = getUiModel().getLogicDeleteColumn();
                    // The flag is keyed by the column name and set before beforeInsert, so the
                    // hook sees the default and can still override it.
                    dynamicModel.setFieldValue(logicDeleteColumn.getName(), Boolean.FALSE);
                }
                // 插入前处理,可以处理验证数据完整性
                beforeInsert(request, response, dynamicModel, returnMap);
                // Success is checked again because beforeInsert may mark the map as failed to
                // reject the record after the request validation passed.
                if (returnMap.isSuccess()) {
                    // The id is read from the model before the insert and returned to the client
                    // as recordId.
                    String id = dynamicModel.getId();
                    // 插入到数据库
                    dynamicService.insertObject(tableName, dynamicModel);
                    // 设置成功时的返回值
                    returnMap.put("recordId", id);
                    returnMap.addGlobalMessage("system.create.success");
                    return returnMap;
                } else {
                    return returnMap;
                }
            } catch (Exception e) {
                // Any exception from building the model, the hook or the insert is turned into a
                // return map by processException instead of propagating to Spring.
                return WebRequestHelper.processException(e);
            }
        } else {
            return returnMap;
        }
    }

    /**
     * No-op hook. An override can change dynamicModel before it is stored, or make returnMap
     * unsuccessful to cancel the insert.
     */
    public void beforeInsert(HttpServletRequest request, HttpServletResponse response, SingleTableDynamicModel dynamicModel,
                                JRadReturnMap returnMap) {
    }

    /**
     * 变更数据页面.
     *
     * @param request
     * @param response
     * @return
     */
    @ResponseBody
    @RequestMapping("change.page")
    @JRadOperation(2L)
    public AbstractModelAndView change(HttpServletRequest request, HttpServletResponse response) {

        JRadModelAndView mv = new JRadModelAndView("/uimodel/change_page", request);
        mv.addObject("uiModel", getUiModel());
        // The id is taken raw from the request and passed straight to findObjectById. The view
        // receives whatever the service returns for an unknown or absent id.
        String id = request.getParameter("id");
        // 获取表名
        String tableName = getTable().getName();
        // 获取对象数据
        SingleTableDynamicModel object = dynamicService.findObjectById(tableName, id);
        mv.addObject("object", object);

        // 变更前事件
        beforeChange(request, response, mv);
        return mv;
    }

    /**
     * No-op hook run after the record has been loaded into mv, so an override can read or replace
     * the object entry.
     */
    public void beforeChange(HttpServletRequest request, HttpServletResponse response, AbstractModelAndView mv) {
    }

    /**
     * 更新数据.
     *
     * @param request
     * @param response
     * @return
     */
    @ResponseBody
    @RequestMapping("update.json")
    @JRadOperation(2L)
    public JRadReturnMap update(HttpServletRequest request, HttpServletResponse response) {
        // 校验数据.
        JRadReturnMap returnMap = WebRequestHelper.requestValidation(getUiModel().getClass(), 2L, request);
        // Validation uses 2L, matching this method's JRadOperation. An invalid request never
        // reaches the table.
        if (returnMap.isSuccess()) {
            try {
                // 获取表名
                String tableName = getTable().getName();
                // Built with the change action and flag false. No logic delete default is applied
                // on update, so the stored flag is left to what the request supplies.
                SingleTableDynamicModel dynamicModel = SingleTableHelper.constructDynamicModelFromHttpRequest(getUiModel().getChangeAction(), request, false);
                // 更新前处理,可以处理验证数据完整性
                beforeUpdate(request, response, dynamicModel, returnMap);
                // Checked again so that beforeUpdate can veto the change.
                if (returnMap.isSuccess()) {
                    // 变更数据的ID
                    String id = dynamicModel.getId();
                    // 更新数据库
                    dynamicService.updateObject(tableName, dynamicModel);
                    // 设置成功时的返回值
                    returnMap.put("recordId", id);
                    returnMap.addGlobalMessage("system.change.success");
                    return returnMap;
                } else {
                    return returnMap;
                }
            } catch (Exception e) {
                // Exceptions are reported through the return map, as in insert.
                return WebRequestHelper.processException(e);
            }
        } else {
            return returnMap;
        }
    }

    /**
     * 修改对象事件.
     *
     * @param request
     * @param response
     * @param dynamicModel
     * @param returnMap
     */
    public void beforeUpdate(HttpServletRequest request, HttpServletResponse response,
                                SingleTableDynamicModel dynamicModel, JRadReturnMap returnMap) {
    }

    /**
     * 查看数据页面.
     *
     * @param request
     * @param response
     * @return
     */
    @ResponseBody
    @RequestMapping("display.page")
    @JRadOperation(4L)
    public AbstractModelAndView display(HttpServletRequest request, HttpServletResponse response) {

        // Mirrors change: same lookup by the raw id parameter, with the record exposed as object,
        // but rendered with the read-only display template.
        JRadModelAndView mv = new JRadModelAndView("/uimodel/display_page", request);
        mv.addObject("uiModel", getUiModel());
        String id = request.getParameter("id");
        // 获取表名
        String tableName = getTable().getName();
        // 获取对象数据
        SingleTableDynamicModel object = dynamicService.findObjectById(tableName, id);
        mv.addObject("object", object);
        beforeDisplay(request, response, mv);
        return mv;
    }

    /**
     * No-op hook run after the record has been added to mv.
     */
    public void beforeDisplay(HttpServletRequest request, HttpServletResponse response, AbstractModelAndView mv) {
    }


    /**
     * 删除数据.
     *
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping("delete.json")
    @JRadOperation(8L)
    public JRadReturnMap delete(HttpServletRequest request) {
        JRadReturnMap returnMap = new JRadReturnMap();
        try {
            // The id is read once; batchDelete reads the same parameter name as a list.
            String objectId = RequestHelper.getStringValue(request, "id");
            // 获取表名
            String tableName = getTable().getName();
            // 执行删除之前的事件,判断是否可以删除
            beforeDelete(request, objectId, returnMap);
            if (!returnMap.isSuccess()) {
                return returnMap;
            }

            // Soft delete builds a model holding only the literal id field and the flag set to
            // true, then issues an update, so the other columns are not included in that model.
            // Without a logic delete column, the row is removed.
            if (getUiModel().getLogicDeleteColumn() != null) {
                Column logicDeleteColumn = getUiModel().getLogicDeleteColumn();
                SingleTableDynamicModel dynamicModel = new SingleTableDynamicModel();
                dynamicModel.setFieldValue("id", objectId);
                dynamicModel.setFieldValue(logicDeleteColumn.getName(), Boolean.TRUE);
                dynamicService.updateObject(tableName, dynamicModel);
            } else {
                dynamicService.deleteObject(tableName, objectId);
            }
            // The success message is added only after the write returns; an exception skips it.
            returnMap.addGlobalMessage("system.delete.success");
        } catch (Exception e) {
            return WebRequestHelper.processException(e);
        }
        return returnMap;
    }

    /**
     * 删除对象之前事件,可以用于处理这个对象是否可以删除,所有同步为一个事件
     *
     * @param request
     * @param id
     * @param returnMap
     */
    public void beforeDelete(HttpServletRequest request, String id, JRadReturnMap returnMap) {

    }

    /**
     * 批量删除事件.
     *
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping("batchDelete.json")
    @JRadOperation(8L)
    public JRadReturnMap batchDelete(HttpServletRequest request) {
        // Same flow as delete, but over a list of ids taken from repeated id parameters.
        JRadReturnMap returnMap = new JRadReturnMap();
        try {
            List<String> objectIds = RequestHelper.getStringList(request, "id");
            // 获取表名
            String tableName = getTable().getName();
            // 执行删除之前的事件,判断是否可以删除
            beforeBatchDelete(request, objectIds, returnMap);
            if (!returnMap.isSuccess()) {
                return returnMap;
            }
            // 删除数据
            if (getUiModel().getLogicDeleteColumn() != null) {
                Column logicDeleteColumn = getUiModel().getLogicDeleteColumn();
                for (String objectId : objectIds) {
                    SingleTableDynamicModel dynamicModel = new SingleTableDynamicModel();
                    dynamicModel.setFieldValue("id", objectId);
                    dynamicModel.setFieldValue(logicDeleteColumn.getName(), Boolean.TRUE);
                    dynamicService.updateObject(tableName, dynamicModel);
                }
            } else {
                // Hard delete passes the whole list to the service in one call.
                dynamicService.batchDeleteObjects(tableName, objectIds);
            }
            returnMap.addGlobalMessage("system.delete.success");
        } catch (Exception e) {
            return WebRequestHelper.processException(e);
        }
        return returnMap;
    }

    /**
     * 批量删除数据之前事件,可以用于检验删除的数据中, 是否可以删除其中的一些数据
     *
     * @param request
     * @param ids
     * @param returnMap
     */
    public void beforeBatchDelete(HttpServletRequest request, List<String> ids, JRadReturnMap returnMap) {

    }

    /**
     * 导出数据.
     *
     * @param filter   查询过滤条件
     * @param request
     * @param response
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "export.page", method = RequestMethod.GET)
    @JRadOperation(16L)
    public AbstractModelAndView export(@ModelAttribute BaseQueryFilter filter, HttpServletRequest request,
                                       HttpServletResponse response) throws Exception {

        // Uses the browse action's criteria, so an export matches what the browse page filters on.
        filter.setRequest(request);
        // 获取表名
        String tableName = getTable().getName();
        // 构建查询表达式
        QueryExpression queryExpr = SingleTableHelper.constructQueryExpressionFromHttpRequest(getUiModel().getBrowseAction(), filter, request);
        // The filter's paging is ignored. The export always starts at the first row and is capped
        // at the export action's maxRows. For example, with maxRows 500 and 800 matches, only rows
        // 0 to 499 are exported.
        queryExpr.setStart(0L);
        queryExpr.setLimit(getUiModel().getExportAction().getMaxRows().intValue());

        // Soft-deleted rows are excluded, as in browse.
        if (getUiModel().getLogicDeleteColumn() != null) {
            Column logicDeleteColumn = getUiModel().getLogicDeleteColumn();
            queryExpr.addCondition(
                    new Condition(logicDeleteColumn.getPropertyName(), Operator.equals, Boolean.FALSE));
        }
        // 执行前处理
        beforeExport(filter, request, response, queryExpr);

        // 执行动态查询
        QueryResult<SingleTableDynamicModel> result = dynamicService.findObjectsByQueryExpression(tableName, queryExpr);
        // 执行导出
        exportDynamicBeans(getUiModel(), result.getItems(), request, response);
        // Returns null because exportDynamicBeans writes the output directly into the response.
        return null;
    }

    /**
     * No-op hook run after the row cap and logic delete condition are set and before the query, so
     * an override can narrow the export.
     */
    public void beforeExport(@ModelAttribute BaseQueryFilter filter, HttpServletRequest request,
                                HttpServletResponse response, QueryExpression queryExpression) {

    }


    /**
     * Applies the standard binder setup to every request bound by this controller, including the
     * BaseQueryFilter model attributes.
     */
    @InitBinder
    @Override
    public void initBinder(WebDataBinder binder) {
        DataBindHelper.initStandardBinder(binder);
    }
}
