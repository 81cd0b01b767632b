/*
 * Serves the sample records through fixed views and JSON calls, with validation keyed by
 * getModuleName and export columns listed in code. Four browse handlers follow one path: bind a
 * SampleFilter, give it the request for paging values, query SampleManager, wrap the result in
 * JRadPagedQueryResult and render it in a view that differs per handler. Insert and update bind a
 * SampleForm, validate it, copy it into a Sample with createModel and then call the manager.
 * Delete and batch delete read ids straight from the request. Export caps the query at 10,000
 * rows, registers columns with converters and writes an Excel file through exportExcel.
 */
package com.selbetra.jrad.modules.sample.web.action.standard;

import com.selbetra.jrad.base.auth.JRadModule;
import com.selbetra.jrad.base.auth.JRadOperation;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.base.web.DataBindHelper;
import com.selbetra.jrad.base.web.JRadModelAndView;
import com.selbetra.jrad.base.web.controller.BaseController;
import com.selbetra.jrad.base.web.export.DictConverter;
import com.selbetra.jrad.base.web.result.JRadPagedQueryResult;
import com.selbetra.jrad.base.web.result.JRadReturnMap;
import com.selbetra.jrad.base.web.utility.WebRequestHelper;
import com.selbetra.jrad.modules.sample.business.SampleManager;
import com.selbetra.jrad.modules.sample.filter.SampleFilter;
import com.selbetra.jrad.modules.sample.model.Sample;
import com.selbetra.util.export.ExportProperties;
import com.selbetra.util.export.converter.DateConverter;
import com.selbetra.util.spring.mvc.mv.AbstractModelAndView;
import com.selbetra.util.web.RequestHelper;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 示例controller
 */
@Controller
@RequestMapping("/sample/*")
@JRadModule(value = "examples.sample")
public class SampleController extends BaseController {
    /**
     * The only field; every handler reaches stored samples through it.
     */
    @Autowired
    private SampleManager sampleManager;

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
        JRadModelAndView mv = new JRadModelAndView("/modules/sample/sample_browse", request);
        // No UI model is attached here, unlike the half-dynamic controller; the view alone decides
        // how the paged result is shown.
        mv.addObject("result", pagedResult);
        return mv;
    }
    
  /**
   * Same query and paging as browse, rendered with sample_list_std; a change to the query step
   * must be repeated in all four browse handlers.
   */
  @ResponseBody
    @RequestMapping(value = "browseStd.page", method = RequestMethod.GET)
    @JRadOperation(32L)
    public AbstractModelAndView browseStd(@ModelAttribute SampleFilter filter, HttpServletRequest request) {
        // 设置请求，以便设置页码个每页条数
        filter.setRequest(request);
        // 分页查询
        QueryResult<Sample> result = sampleManager.findSamples(filter);
        // 转换成列表，实现分页接口
        JRadPagedQueryResult<Sample> pagedResult = new JRadPagedQueryResult<Sample>(filter, result);
        // 构造视图，将数据获取到页面
        JRadModelAndView mv = new JRadModelAndView("/modules/sample/sample_list_std", request);
        mv.addObject("result", pagedResult);
        return mv;
    }
  /**
   * Mapped as browseheadL.page, with a lower-case h in the URL while the method name uses HeadL;
   * requests must use the mapped spelling.
   */
  @ResponseBody
  @RequestMapping(value = "browseheadL.page", method = RequestMethod.GET)
  @JRadOperation(32L)
  public AbstractModelAndView browseHeadL(@ModelAttribute SampleFilter filter, HttpServletRequest request) {
      // 设置请求，以便设置页码个每页条数
      filter.setRequest(request);
      // 分页查询
      QueryResult<Sample> result = sampleManager.findSamples(filter);
      // 转换成列表，实现分页接口
      JRadPagedQueryResult<Sample> pagedResult = new JRadPagedQueryResult<Sample>(filter, result);
      // 构造视图，将数据获取到页面
      JRadModelAndView mv = new JRadModelAndView("/modules/sample/sample_list_head", request);
      mv.addObject("result", pagedResult);
      return mv;
  } 
   /**
    * Fourth copy of the browse path, for the sample_list_left view; the filter is bound afresh for
    * each request, so paging values never carry over between calls.
    */
   @ResponseBody
    @RequestMapping(value = "browseleftL.page", method = RequestMethod.GET)
    @JRadOperation(32L)
    public AbstractModelAndView browseLeftL(@ModelAttribute SampleFilter filter, HttpServletRequest request) {
        // 设置请求，以便设置页码个每页条数
        filter.setRequest(request);
        // 分页查询
        QueryResult<Sample> result = sampleManager.findSamples(filter);
        // 转换成列表，实现分页接口
        JRadPagedQueryResult<Sample> pagedResult = new JRadPagedQueryResult<Sample>(filter, result);
        // 构造视图，将数据获取到页面
        JRadModelAndView mv = new JRadModelAndView("/modules/sample/sample_list_left", request);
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
        return new JRadModelAndView("/modules/sample/sample_create", request);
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
        JRadModelAndView mv = new JRadModelAndView("/modules/sample/sample_change", request);
        // 获取示例id
        String sampleId = RequestHelper.getStringValue(request, "id");
        // 若主键不为空，查询数据，将数据传到页面上
        if (StringUtils.isNotEmpty(sampleId)) {
            // Looked up only for a non-empty id, so change.page with no id renders the change view
            // without a "sample" entry.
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
        JRadModelAndView mv = new JRadModelAndView("/modules/sample/sample_display", request);
        // 获取示例id
        String sampleId = RequestHelper.getStringValue(request, "id");
        // 若主键不为空，查询数据，将数据传到页面上
        if (StringUtils.isNotEmpty(sampleId)) {
            // Same guarded lookup as change; an empty id leaves the display view without a record.
            Sample sample = sampleManager.findSampleById(sampleId);
            mv.addObject("sample", sample);
        }
        return mv;
    }

    /**
     * 添加示例
     * 
     * @param sampleForm
     *            表单
     * @param request
     *            请求
     * @return 返回map
     */
    @ResponseBody
    @RequestMapping(value = "insert.json")
    @JRadOperation(1L)
    public JRadReturnMap insert(@ModelAttribute SampleForm sampleForm, HttpServletRequest request) {
        // 后台校验
        JRadReturnMap returnMap = WebRequestHelper.requestValidation(getModuleName(), sampleForm);
        // requestValidation checks the form, not the Sample, so the copy into the model happens
        // only after the form passes.
        if (returnMap.isSuccess()) {
            // createModel sits inside the try, so a failure while copying is reported through
            // processException like a failed insert.
            try {
                // 表单属性拷贝到bean
                Sample sample = sampleForm.createModel(Sample.class);
                // 保存主键
                String id = sampleManager.insertSample(sample);
                // recordId is the key that insertSample returned for the new row.
                returnMap.put("recordId", id);
                returnMap.addGlobalMessage("system.create.success");
            } catch (Exception e) {
                return WebRequestHelper.processException(e);
            }
        }
        return returnMap;
    }

    /**
     * 更新示例
     * 
     * @param sampleForm
     *            表单
     * @param request
     *            请求
     * @return 返回map
     */
    @ResponseBody
    @RequestMapping(value = "update.json")
    @JRadOperation(2L)
    public JRadReturnMap update(@ModelAttribute SampleForm sampleForm, HttpServletRequest request) {
        // 后台校验
        JRadReturnMap returnMap = WebRequestHelper.requestValidation(getModuleName(), sampleForm);
        if (returnMap.isSuccess()) {
            try {
                // 表单属性拷贝到bean
                Sample sample = sampleForm.createModel(Sample.class);
                // The Sample built from the form holds the id the client sent; that id picks the
                // row to update and is returned as recordId.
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
        // No validation step: the id goes to deleteSample without the empty check that change and
        // display apply.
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
            // Takes all values of the id parameter, so id=a&id=b yields two ids for one batch
            // call; on success the map is returned with no message added.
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
        // A fixed cap on exported rows: with 12,000 matching records only the 10,000 returned for
        // this one page reach the file.
        filter.setLimit(10000);
        // 执行查询返回结果
        QueryResult<Sample> result = sampleManager.findSamples(filter);
        // 数据转化器，将数据库中的字段转换成页面想要的形式，结合数据字典使用
        DictConverter dictConverter = new DictConverter("ProductType");
        // The two date converters differ only in pattern: date only for sampleDate, date plus time
        // of day for the two timestamp columns, and each converter is reused across columns.
        DateConverter dateConverter = new DateConverter("yyyy-MM-dd");
        DateConverter datetimeConverter = new DateConverter("yyyy-MM-dd HH:mm:ss");
        // 导出属性内容
        ExportProperties expProps = new ExportProperties();
        // The properties registered here form the ExportProperties that exportExcel receives along
        // with the query rows.
        addExportProperty(expProps, "seqNo", 5);
        addExportProperty(expProps, "name", 10);
        // convertor用于转换数据
        addExportProperty(expProps, "type", 10, dictConverter);
        addExportProperty(expProps, "nativeName", 20);
        addExportProperty(expProps, "sampleDate", 15, dateConverter);
        addExportProperty(expProps, "description", 30);
        // Both timestamp columns share the datetime converter and the same number, 20.
        addExportProperty(expProps, "timeCreated", 20, datetimeConverter);
        addExportProperty(expProps, "timeLastModified", 20, datetimeConverter);
        // 执行导出
        exportExcel(expProps, result.getItems(), request, response);
        // The null return means no view is built; the output is only what exportExcel wrote to the
        // response.
        return null;
    }

    /**
     * 绑定类型转换
     */
    @Override
    @InitBinder
    public void initBinder(WebDataBinder binder) {
        // Runs before binding in every handler of this controller, so SampleFilter and SampleForm
        // fields are converted by the rules DataBindHelper registers.
        DataBindHelper.initStandardBinder(binder);
    }
}
