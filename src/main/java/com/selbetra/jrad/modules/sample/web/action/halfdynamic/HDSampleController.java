/*
 * Serves the sample records through pages and JSON calls whose forms and export columns come from
 * a UI model, the HDSampleUM class given by getUiModelClass. Page handlers build a
 * JRadModelAndView for a view under /modules/sample/halfdynamic and attach the model from
 * getUiModel. The change and display pages also attach a record loaded by id. JSON handlers
 * validate the bound Sample against the UI model class, call SampleManager, and reply with a
 * JRadReturnMap holding a record id and message key, or with the map from processException when
 * the manager throws. Export queries with the UI model's row cap and passes the rows to
 * exportBeans.
 */
package com.selbetra.jrad.modules.sample.web.action.halfdynamic;

import com.selbetra.jrad.base.auth.JRadModule;
import com.selbetra.jrad.base.auth.JRadOperation;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.base.web.JRadModelAndView;
import com.selbetra.jrad.base.web.result.JRadPagedQueryResult;
import com.selbetra.jrad.base.web.result.JRadReturnMap;
import com.selbetra.jrad.base.web.utility.WebRequestHelper;
import com.selbetra.jrad.framework.halfdynamic.HalfDynamicBaseController;
import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.jrad.modules.sample.business.SampleManager;
import com.selbetra.jrad.modules.sample.filter.SampleFilter;
import com.selbetra.jrad.modules.sample.model.Sample;
import com.selbetra.jrad.modules.sample.web.uimodel.HDSampleUM;
import com.selbetra.util.spring.mvc.mv.AbstractModelAndView;
import com.selbetra.util.web.RequestHelper;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 示例controller，半动态页面
 */
@Controller
@RequestMapping("/hdsample/*")
@JRadModule(value = "examples.hdsample")
public class HDSampleController extends HalfDynamicBaseController {
    /**
     * The only field; every handler works with its own request and this manager, so no per-request
     * state is kept on the controller.
     */
    @Autowired
    private SampleManager sampleManager;

    /**
     * Supplies HDSampleUM as the UI model class to the base controller; handlers here read the
     * model back through getUiModel for views, validation and export.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends UiModel> getUiModelClass() {
        return HDSampleUM.class;
    }

    /**
     * 查询，进入示例列表页面
     * 
     * @param filter
     *            查询条件
     * @param request
     *            请求
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "browse.page", method = RequestMethod.GET)
    @JRadOperation(32L)
    public AbstractModelAndView browse(@ModelAttribute SampleFilter filter, HttpServletRequest request) {
        // 设置请求，以便设置页码个每页条数
        filter.setRequest(request);
        // 分页查询
        QueryResult<Sample> result = sampleManager.findSamples(filter);
        // 转换成列表，实现分页接口
        JRadPagedQueryResult<Sample> pagedResult = new JRadPagedQueryResult<Sample>(filter, result);
        // 构造视图，将数据获取到页面
        JRadModelAndView mv = new JRadModelAndView("/modules/sample/halfdynamic/sample_browse", request);
        // The view takes field layout from the UI model and rows from the paged result;
        // JRadPagedQueryResult gets the same filter that findSamples used, so its paging values
        // match the query.
        mv.addObject("uiModel", this.getUiModel());
        mv.addObject("result", pagedResult);
        return mv;
    }

    /**
     * 创建示例，进入示例新建页面
     * 
     * @param request
     *            请求
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "create.page")
    @JRadOperation(1L)
    public AbstractModelAndView create(HttpServletRequest request) {
        // 构造视图，将数据获取到页面
        JRadModelAndView mv = new JRadModelAndView("/modules/sample/halfdynamic/sample_create", request);
        // Only the UI model is attached because no record exists yet, so the create view renders
        // an empty form.
        mv.addObject("uiModel", this.getUiModel());
        return mv;
    }

    /**
     * 修改示例，进入示例修改页面
     * 
     * @param request
     *            请求
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "change.page")
    @JRadOperation(2L)
    public AbstractModelAndView change(HttpServletRequest request) {
        // 构造视图，将数据获取到页面
        JRadModelAndView mv = new JRadModelAndView("/modules/sample/halfdynamic/sample_change", request);
        // The UI model is attached before the id check, so the form still renders when no id is
        // given.
        mv.addObject("uiModel", this.getUiModel());
        // 获取示例id
        String sampleId = RequestHelper.getStringValue(request, "id");
        // 若主键不为空，查询数据，将数据传到页面上
        if (StringUtils.isNotEmpty(sampleId)) {
            // Reached only for a non-empty id; with no id the "sample" entry is absent and the
            // change page opens without data.
            Sample sample = sampleManager.findSampleById(sampleId);
            mv.addObject("sample", sample);
        }
        return mv;
    }

    /**
     * 展示示例，进入示例展示页面
     * 
     * @param request
     *            请求
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "display.page")
    @JRadOperation(4L)
    public AbstractModelAndView display(HttpServletRequest request) {
        // 构造视图，将数据获取到页面
        JRadModelAndView mv = new JRadModelAndView("/modules/sample/halfdynamic/sample_display", request);
        mv.addObject("uiModel", this.getUiModel());
        // 获取示例id
        String sampleId = RequestHelper.getStringValue(request, "id");
        // 若主键不为空，查询数据，将数据传到页面上
        if (StringUtils.isNotEmpty(sampleId)) {
            // Same guarded lookup as change; only the view name differs, so a change to one
            // usually belongs in both.
            Sample sample = sampleManager.findSampleById(sampleId);
            mv.addObject("sample", sample);
        }
        return mv;
    }

    /**
     * 添加示例
     * 
     * @param sample
     *            表单
     * @param request
     *            请求
     * @return 返回map
     */
    @ResponseBody
    @RequestMapping(value = "insert.json")
    @JRadOperation(1L)
    public JRadReturnMap insert(@ModelAttribute Sample sample, HttpServletRequest request) {
        // 后台校验
        JRadReturnMap returnMap = WebRequestHelper.requestValidation(getUiModel().getClass(),
                2L, sample);
        // On a validation failure the map from requestValidation is returned as is and the manager
        // is never called; on success that same map gains the new id and the message key.
        if (returnMap.isSuccess()) {
            try {
                // 保存主键
                String id = sampleManager.insertSample(sample);
                returnMap.put("recordId", id);
                returnMap.addGlobalMessage("system.create.success");
            } catch (Exception e) {
                // Any exception from insertSample replaces the reply with the map from
                // processException, dropping anything already put into returnMap.
                return WebRequestHelper.processException(e);
            }
        }
        return returnMap;
    }

    /**
     * 更新示例
     * 
     * @param sample
     *            表单
     * @param request
     *            请求
     * @return 返回map
     */
    @ResponseBody
    @RequestMapping(value = "update.json")
    @JRadOperation(2L)
    public JRadReturnMap update(@ModelAttribute Sample sample, HttpServletRequest request) {
        // 后台校验
        JRadReturnMap returnMap = WebRequestHelper.requestValidation(getUiModel().getClass(),
                2L, sample);
        if (returnMap.isSuccess()) {
            try {
                // The id bound from the form picks the record to update and is echoed back as
                // recordId, matching the key insert returns.
                sampleManager.updateSample(sample);
                returnMap.put("recordId", sample.getId());
                returnMap.addGlobalMessage("system.change.success");
            } catch (Exception e) {
                return WebRequestHelper.processException(e);
            }
        }
        return returnMap;
    }

    /**
     * 删除示例
     * 
     * @param request
     *            请求
     * @return 返回map
     */
    @ResponseBody
    @RequestMapping(value = "delete.json")
    @JRadOperation(8L)
    public JRadReturnMap delete(HttpServletRequest request) {
        // No validation runs here; the id read below goes to deleteSample without the empty check
        // that change and display apply.
        JRadReturnMap returnMap = new JRadReturnMap();
        try {
            String sampleId = RequestHelper.getStringValue(request, "id");
            sampleManager.deleteSample(sampleId);
            returnMap.addGlobalMessage("system.delete.success");
            return returnMap;
        } catch (Exception e) {
            return WebRequestHelper.processException(e);
        }
    }

    /**
     * 批量删除示例
     * 
     * @param request
     *            请求
     * @return 返回map
     */
    @ResponseBody
    @RequestMapping(value = "batchDelete.json")
    @JRadOperation(8L)
    public JRadReturnMap batchDelete(HttpServletRequest request) {
        JRadReturnMap returnMap = new JRadReturnMap();
        try {
            // Reads every value of the repeated id parameter, so id=a&id=b sends two ids in one
            // batch call; on success the map is returned with no message added.
            List<String> sampleIds = RequestHelper.getStringList(request, "id");
            sampleManager.batchDeleteSample(sampleIds);
            return returnMap;
        } catch (Exception e) {
            return WebRequestHelper.processException(e);
        }
    }

    /**
     * 导出
     * 
     * @param filter
     *            过滤器
     * @param request
     *            请求
     * @param response
     *            响应
     */
    @ResponseBody
    @RequestMapping(value = "export.page", method = RequestMethod.GET)
    @JRadOperation(16L)
    public AbstractModelAndView export(@ModelAttribute SampleFilter filter, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // 设置后台查询的页码为0
        filter.setPage(0);
        // 从Ui model中获取导出record条数上限
        filter.setLimit(getUiModel().getExportAction().getMaxRows());
        // 执行查询返回结果
        QueryResult<Sample> result = sampleManager.findSamples(filter);
        // exportBeans receives the UI model, so the columns come from it rather than from
        // properties listed in this method; the null return means no view is built and output goes
        // only through the response.
        exportBeans(getUiModel(), result.getItems(), request, response);
        return null;
    }


}
