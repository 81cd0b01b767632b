/*
 * Handles department management under /system/department/. It serves an
 * organisation-and-department tree, loaded either whole or lazily per node. It also serves a paged
 * list for the selected node, create, change and display forms, JSON insert, update and delete,
 * and an Excel export. All data work is delegated to DepartmentManager. The handlers build views
 * or write JSON straight to the response. Browse-type handlers share JRadOperation code 32; create
 * uses 1, change 2, delete 8, display 4 and export 16.
 */
package com.selbetra.jrad.modules.privilege.web.action;

import com.selbetra.jrad.base.auth.JRadModule;
import com.selbetra.jrad.base.auth.JRadOperation;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.base.web.JRadModelAndView;
import com.selbetra.jrad.base.web.controller.BaseController;
import com.selbetra.jrad.base.web.result.JRadPagedQueryResult;
import com.selbetra.jrad.base.web.result.JRadReturnMap;
import com.selbetra.jrad.base.web.utility.WebRequestHelper;
import com.selbetra.jrad.modules.privilege.business.DepartmentManager;
import com.selbetra.jrad.modules.privilege.filter.DepartmentFilter;
import com.selbetra.jrad.modules.privilege.model.Department;
import com.selbetra.util.export.ExportProperties;
import com.selbetra.util.export.converter.DateConverter;
import com.selbetra.util.spring.mvc.mv.AbstractModelAndView;
import com.selbetra.util.web.RequestHelper;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/system/department/*")
@JRadModule("system.department")
public class DepartmentController extends BaseController {
	
	/**
	 * Single source for every department read and write in this controller.
	 */
	@Autowired
	private DepartmentManager departmentManager;
	
	@ResponseBody
	@RequestMapping(value = "browse.page", method = RequestMethod.GET)
	@JRadOperation(32L)
	public AbstractModelAndView query(@ModelAttribute DepartmentFilter filter, HttpServletRequest request) {
		//查询部门表并与机构表合并后返回JsTree
		String departmentJson = departmentManager.getAllOrganizationAndDepartment(filter);
		// The tree JSON is embedded in the page as "children", and the filter is echoed back as
		// "department" so the view can show the current criteria.
		JRadModelAndView mv = new JRadModelAndView("/modules/privilege/department/department", request);
		mv.addObject("children", departmentJson);
		mv.addObject("department", filter);
		return mv;
	}
	
	// 点击部门树加载信息
	@ResponseBody
	@RequestMapping(value = "displayDepartmentList.page", method = RequestMethod.GET)
	@JRadOperation(32L)
	public AbstractModelAndView displayDepartmentList(@ModelAttribute DepartmentFilter filter,HttpServletRequest request){
		// The request is attached to the filter before querying, and the same filter then supplies
		// the paging state to JRadPagedQueryResult.
		filter.setRequest(request);
		JRadModelAndView mv = new JRadModelAndView("/modules/privilege/department/department_sub_list", request);
		QueryResult<Department> result = departmentManager.findDepartmentFilter(filter);
		// 创建分页请求对象
		JRadPagedQueryResult<Department> pagedResult = new JRadPagedQueryResult<Department>(filter, result);
		mv.addObject("result", pagedResult);
		mv.addObject("department", filter);
		return mv;
	}
	
	// 树第一次展开时加载的树数据
	@ResponseBody
	@RequestMapping(value = "loadDepartmentTree.page", method = RequestMethod.POST)
	@JRadOperation(32L)
	public AbstractModelAndView loadDepartmentTree(@ModelAttribute DepartmentFilter filter,HttpServletRequest request, HttpServletResponse response) throws IOException{
		// The JSON is written directly to the response body; the null return means no view is
		// rendered afterwards.
		String departmentJson = departmentManager.getAllOrganizationAndDepartment(filter);
        response.getWriter().print(departmentJson);
        return null;
	}
	
	//懒加载树数据
	@ResponseBody
	@RequestMapping(value = "loadPartDepartmentTree.page", method = RequestMethod.POST)
	@JRadOperation(32L)
	public AbstractModelAndView loadPartDepartmentTree(@ModelAttribute DepartmentFilter filter,HttpServletRequest request, HttpServletResponse response) throws IOException{
		// Chooses the node to expand: orgId wins whenever it is non-empty, otherwise parentId is
		// used. Example: orgId "" and parentId "D1" loads under D1, while orgId "O1" and parentId
		// "D1" loads under O1.
		String id = "" ;
		if(StringUtils.isEmpty(filter.getOrgId())){// 已经有了parentId,处理parentId就行
			id=filter.getParentId();
		}else{
			id=filter.getOrgId();
		}
		String departmentJson = departmentManager.getAllOrganizationAndDepartmentById(filter,id);
		response.getWriter().print(departmentJson);
        return null;
	}
	
	@ResponseBody
	@RequestMapping("create.page")
	@JRadOperation(1L)
	public AbstractModelAndView create(@ModelAttribute DepartmentFilter filter,HttpServletRequest request){
		// The form starts from whatever filter fields the request carried, echoed as "department".
		JRadModelAndView andView = new JRadModelAndView("/modules/privilege/department/department_create",request);
		andView.addObject("department", filter);
		return andView;
	}
	
	@ResponseBody
	@RequestMapping("insert.json")
	@JRadOperation(1L)
	public JRadReturnMap insert(@ModelAttribute Department department,HttpServletRequest request){
		// Validation against the module's rules comes first; on failure the validation map is
		// returned unchanged and nothing is inserted, and an insert exception is turned into an
		// error map.
		JRadReturnMap returnMap = WebRequestHelper.requestValidation(getModuleName(), department);
		if (returnMap.isSuccess()) {
			try {
				departmentManager.insertDepartment(department);
				returnMap.addGlobalMessage("system.create.success");
			} catch (Exception e) {
				e.printStackTrace();
				return WebRequestHelper.processException(e);
			}
		}
		return returnMap;
	}
	
	@ResponseBody
	@RequestMapping("change.page")
	@JRadOperation(2L)
	public AbstractModelAndView change(HttpServletRequest request){
		// With no id the form renders without a department or parentName; parentName is passed
		// through from the request as is, not looked up.
		JRadModelAndView andView = new JRadModelAndView("/modules/privilege/department/department_change",request);
		//获取页面传回来的id
		String departmentId = RequestHelper.getStringValue(request, "id");
		//获取js获取的部门名称
		String parentName = request.getParameter("parentName");
		//获取数据库中的部门信息
		if(StringUtils.isNotEmpty(departmentId)){
			Department department = departmentManager.getDepartmentById(departmentId);
			andView.addObject("parentName", parentName);
			andView.addObject("department", department);
		}
		return andView;
	}

	@ResponseBody
	@RequestMapping("update.json")
	@JRadOperation(2L)
	public JRadReturnMap update(@ModelAttribute Department department,HttpServletRequest request){
		JRadReturnMap returnMap = WebRequestHelper.requestValidation(getModuleName(), department);
		if(returnMap.isSuccess()){
			try {
				// The id request parameter is copied into departmentId before updating, and the
				// response reports department.getId() as recordId.
				String departmentId = RequestHelper.getStringValue(request, "id");
				department.setDepartmentId(departmentId);
				departmentManager.updateDepartment(department);
				returnMap.put("recordId", department.getId());
				returnMap.addGlobalMessage("system.change.success");
			} catch (Exception e) {
				return WebRequestHelper.processException(e);
			}
		}
		return returnMap;
	}

	@ResponseBody
	@RequestMapping("delete.json")
	@JRadOperation(8L)
	public JRadReturnMap delete(HttpServletRequest request){
		// No validation step here: the id parameter goes to deleteDepartment without an emptiness
		// check, and any exception becomes an error map.
		JRadReturnMap returnMap = new JRadReturnMap();
		try {
			String departmentId = RequestHelper.getStringValue(request, "id");
			departmentManager.deleteDepartment(departmentId);
			returnMap.addGlobalMessage("system.delete.success");
		} catch (Exception e) {
			return WebRequestHelper.processException(e);
		}
		return returnMap;
	}
	 
	@ResponseBody
	@RequestMapping("display.page")
	@JRadOperation(4L)
	public AbstractModelAndView display(HttpServletRequest request){
		// Same lookup as change, rendered read-only through the display view; an empty id shows
		// the page without a department.
		JRadModelAndView moedlView = new JRadModelAndView("/modules/privilege/department/department_display",request);
		//获取父类的名字
		String parentName = request.getParameter("parentName");
		String departmentId = RequestHelper.getStringValue(request, "id");
		if(StringUtils.isNotEmpty(departmentId)){
			Department department = departmentManager.getDepartmentById(departmentId);
			moedlView.addObject("department", department);
			moedlView.addObject("parentName", parentName);
		}
		return moedlView;
	}

	// 导出次页面所有部门数据
	@ResponseBody
	@RequestMapping(value = "export.page", method = RequestMethod.GET)
	@JRadOperation(16L)
	public AbstractModelAndView export(@ModelAttribute DepartmentFilter filter, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Overrides the screen's paging to take the first page of up to 10000 matching rows, so
		// any rows beyond that are not exported.
		filter.setPage(0);
		filter.setLimit(10000);
		QueryResult<Department> result = departmentManager.findDepartmentFilter(filter);
		DateConverter datetimeConverter = new DateConverter("yyyy-MM-dd HH:mm:ss");
		ExportProperties expProps = new ExportProperties();
		// Columns are written in this order, and only the two time fields go through the date
		// converter.
		addExportProperty(expProps, "seqNo", 5);
		addExportProperty(expProps, "name", 10);
		addExportProperty(expProps, "shortName", 10);
		addExportProperty(expProps, "description", 30);
		addExportProperty(expProps, "timeCreated", 20, datetimeConverter);
		addExportProperty(expProps, "timeModified", 20, datetimeConverter);
		// exportExcel writes the file to the response, so the handler returns null.
		exportExcel(expProps, result.getItems(), request, response);
		return null;
	}
	
}
