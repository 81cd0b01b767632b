/*
 * Handles role administration under /system/role/, using the same pattern as the organization
 * controller. Page handlers return JRadModelAndView for the browse, create, change and display
 * views. JSON handlers validate or act through RoleManager and return a JRadReturnMap, and export
 * streams an Excel file via BaseController. browse pages through RoleFilter results, and change
 * and display look up one role by the id parameter. insert returns the new id as recordId.
 */
package com.selbetra.jrad.modules.privilege.web.action;

import com.selbetra.jrad.base.auth.JRadModule;
import com.selbetra.jrad.base.auth.JRadOperation;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.base.web.JRadModelAndView;
import com.selbetra.jrad.base.web.controller.BaseController;
import com.selbetra.jrad.base.web.export.DictConverter;
import com.selbetra.jrad.base.web.result.JRadPagedQueryResult;
import com.selbetra.jrad.base.web.result.JRadReturnMap;
import com.selbetra.jrad.base.web.utility.WebRequestHelper;
import com.selbetra.jrad.modules.privilege.business.RoleManager;
import com.selbetra.jrad.modules.privilege.filter.RoleFilter;
import com.selbetra.jrad.modules.privilege.model.Role;
import com.selbetra.util.export.ExportProperties;
import com.selbetra.util.export.converter.DateConverter;
import com.selbetra.util.spring.mvc.mv.AbstractModelAndView;
import com.selbetra.util.web.RequestHelper;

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
@RequestMapping("/system/role/*")
@JRadModule("system.role")
public class RoleController extends BaseController {
	
	@Autowired
	private RoleManager roleManager;
	
	@ResponseBody
	@RequestMapping(value = "browse.page", method = { RequestMethod.GET })
	@JRadOperation(32L)
	public AbstractModelAndView browse(@ModelAttribute RoleFilter filter,
					HttpServletRequest request) {
		// The request is attached to the filter before findRolesByFilter. The filter and result
		// are then wrapped together in JRadPagedQueryResult for the browse view.
		filter.setRequest(request);
		QueryResult<Role> result = roleManager.findRolesByFilter(filter);
		JRadPagedQueryResult<Role> pagedResult = new JRadPagedQueryResult<Role>(filter, result);
		JRadModelAndView mv = new JRadModelAndView("/modules/privilege/role/role_browse", request);
		mv.addObject("result",pagedResult);
		return mv;
	}
	
	@ResponseBody
	@RequestMapping("create.page")
	@JRadOperation(1L)
	public AbstractModelAndView create(HttpServletRequest request) {
		return new JRadModelAndView("/modules/privilege/role/role_create", request);
	}
	
	@ResponseBody
	@RequestMapping("change.page")
	@JRadOperation(2L)
	public AbstractModelAndView change(HttpServletRequest request) {
		JRadModelAndView mv = new JRadModelAndView("/modules/privilege/role/role_change", request);
		// With an empty or missing id, the change form is rendered without a role; display behaves
		// the same way.
		String roleId = RequestHelper.getStringValue(request, "id");
		if (StringUtils.isNotEmpty(roleId)) {
			Role role = roleManager.getRoleByRoleId(roleId);
			mv.addObject("role", role);
		}
		return mv;
	}
	
	@ResponseBody
	@RequestMapping("display.page")
	@JRadOperation(4L)
	public AbstractModelAndView display(HttpServletRequest request) {
		JRadModelAndView mv = new JRadModelAndView("/modules/privilege/role/role_display", request);
		String roleId = RequestHelper.getStringValue(request, "id");
		if (StringUtils.isNotEmpty(roleId)) {
			Role role = roleManager.getRoleByRoleId(roleId);
			mv.addObject("role", role);
		}
		return mv;
	}
	
	@ResponseBody
	@RequestMapping("insert.json")
	@JRadOperation(1L)
	public JRadReturnMap insert(@ModelAttribute Role role, HttpServletRequest request) {
		// If validation fails, the error map is returned unchanged. Otherwise the id returned by
		// insertRole becomes recordId, so the client can refer to the new role.
		JRadReturnMap returnMap = WebRequestHelper.requestValidation(getModuleName(), role);
		if (returnMap.isSuccess()) {
			try {
				String id = roleManager.insertRole(role);
				returnMap.put("recordId",id);
				returnMap.addGlobalMessage("system.create.success");
			} catch (Exception e) {
				return WebRequestHelper.processException(e);
			}
		}
		return returnMap;
	}
	
	@ResponseBody
	@RequestMapping("update.json")
	@JRadOperation(2L)
	public JRadReturnMap update(@ModelAttribute Role role, HttpServletRequest request) {
		JRadReturnMap returnMap = WebRequestHelper.requestValidation(getModuleName(), role);
		if (returnMap.isSuccess()) {
			try {
				// Unlike the organization update, the role id comes from the bound Role itself
				// rather than from the id request parameter.
				roleManager.updateRole(role);
				returnMap.put("recordId",role.getId());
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
	public JRadReturnMap delete(HttpServletRequest request) {
		JRadReturnMap returnMap = new JRadReturnMap();
		try {
			String roleId = RequestHelper.getStringValue(request, "id");
			// deleteRole's count decides the reply. A count of 0 becomes success false with the
			// message that system roles may not be deleted; any other value becomes success true.
			// Here the keys are put directly, so the success text is stored under the message key
			// rather than added via addGlobalMessage.
			int i = roleManager.deleteRole(roleId);
			if(i == 0){
				returnMap.put("success",false);
				returnMap.put("message", "系统角色不允许删除");
			}else{
				returnMap.put("message", "system.delete.success");
				returnMap.put("success", true);
			}
			
			
		} catch (Exception e) {
			return WebRequestHelper.processException(e);
		}
		return returnMap;
	}

    /**
     * Export the filtered role list to Excel and download.
     * @param filter
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(value = "export.page", method = { RequestMethod.GET })
    @JRadOperation(16L)
    public AbstractModelAndView export(@ModelAttribute RoleFilter filter, HttpServletRequest request,
                    HttpServletResponse response) throws Exception {
    	// Export reads page 0 with a limit of 10000 rows and ignores the request's paging; the
    	// rest of the filter is used as bound.
    	filter.setPage(0);
		filter.setLimit(10000);

		QueryResult<Role> result = roleManager.findRolesByFilter(filter);

		// shortName passes through a DictConverter built on the ProductType dictionary. The two
		// timestamps pass through a yyyy-MM-dd HH:mm:ss formatter before exportExcel writes the
		// six columns to the response.
		DictConverter dictConverter = new DictConverter("ProductType");
		DateConverter datetimeConverter = new DateConverter("yyyy-MM-dd HH:mm:ss");
		ExportProperties expProps = new ExportProperties();
		addExportProperty(expProps, "seqNo", 5);
		addExportProperty(expProps, "name", 10);
		addExportProperty(expProps, "shortName", 10, dictConverter);
		addExportProperty(expProps, "description", 30);
		addExportProperty(expProps, "createdTime", 20, datetimeConverter);
		addExportProperty(expProps, "modifiedTime", 20, datetimeConverter);

		exportExcel(expProps, result.getItems(), request, response);
		
		return null;
    }
}
