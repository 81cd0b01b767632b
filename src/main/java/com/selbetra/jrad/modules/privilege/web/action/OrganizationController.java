/*
 * Serves the organization pages and endpoints under /system/organization/, with each mapped method
 * delegating to OrganizationManager. A handler either returns a JRadModelAndView for a named view,
 * returns a JRadReturnMap for save and delete calls, or prints JSON straight to the response and
 * returns null. The tree endpoints return organization JSON for the filter's parentId, and
 * displayOrganization pages through the organizations that match the filter. create, change,
 * insert, update and delete form the editing path. export reuses the filter query to build an
 * Excel download through the BaseController helpers.
 */
package com.selbetra.jrad.modules.privilege.web.action;

import com.selbetra.jrad.base.auth.IUser;
import com.selbetra.jrad.base.auth.JRadModule;
import com.selbetra.jrad.base.auth.JRadOperation;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.base.web.JRadModelAndView;
import com.selbetra.jrad.base.web.controller.BaseController;
import com.selbetra.jrad.base.web.result.JRadPagedQueryResult;
import com.selbetra.jrad.base.web.result.JRadReturnMap;
import com.selbetra.jrad.base.web.security.LoginManager;
import com.selbetra.jrad.base.web.utility.WebRequestHelper;
import com.selbetra.jrad.modules.privilege.business.OrganizationManager;
import com.selbetra.jrad.modules.privilege.filter.OrganizationFilter;
import com.selbetra.jrad.modules.privilege.model.Organization;
import com.selbetra.util.export.ExportProperties;
import com.selbetra.util.export.converter.DateConverter;
import com.selbetra.util.spring.Beans;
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
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/system/organization/*")
@JRadModule("system.organization")
public class OrganizationController extends BaseController {

	/**
	 * Injected by Spring, this manager is the only route by which these handlers read or write
	 * organizations.
	 */
	@Autowired
	private OrganizationManager organizationManager;

	/**
	 * 新开单位管理页面时调用
	 * @param filter
	 * @param request
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "browse.page", method = { RequestMethod.GET })
	@JRadOperation(32L)
	public AbstractModelAndView query(@ModelAttribute OrganizationFilter filter,
					HttpServletRequest request) {
		// The organization JSON for the filter's parentId is built up front and handed to the view
		// as children. The filter itself goes back as organization, so the page keeps the parent
		// it was opened with.
		String organizationJson = organizationManager.getAllOrganizations(filter.getParentId());
		JRadModelAndView mv = new JRadModelAndView("/modules/privilege/organization/organization", request);
		mv.addObject("children",organizationJson);
		mv.addObject("organization",filter);
		return mv;
	}

	@ResponseBody
	@RequestMapping(value = "displayOrganization.page", method = { RequestMethod.GET })
	@JRadOperation(32L)
	public AbstractModelAndView displayOrganization(@ModelAttribute OrganizationFilter filter,
							  HttpServletRequest request) {
		// The filter gets the request before the query. The same filter then goes into
		// JRadPagedQueryResult with the result, so the sub-list view receives both the matching
		// rows and the criteria that produced them.
		filter.setRequest(request);
		QueryResult<Organization> result = organizationManager.findOrganizationByFilter(filter);
		JRadPagedQueryResult<Organization> pagedResult = new JRadPagedQueryResult<Organization>(filter, result);
		JRadModelAndView mv = new JRadModelAndView("/modules/privilege/organization/organization_sub_list", request);
		mv.addObject("result",pagedResult);
		mv.addObject("organization",filter);
		return mv;
	}

	@ResponseBody
	@RequestMapping(value="loadOrganizationTree.page",method = RequestMethod.POST)
	public AbstractModelAndView loadOrganizationTree(
					@ModelAttribute OrganizationFilter filter,
					HttpServletRequest request, HttpServletResponse response) throws IOException{
		// This builds the same JSON as the browse page, but prints it raw into the response body.
		// Returning null leaves the printed JSON as the whole reply.
		String organizationJson = organizationManager.getAllOrganizations(filter.getParentId());

		response.getWriter().print(organizationJson);
		return null;
	}

	/**
	 * 用于树的展开
	 * @param filter
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@ResponseBody
	@RequestMapping(value="loadPartOrganizationTree.page",method = RequestMethod.POST)
	public AbstractModelAndView loadPartOrganizationTree(
					@ModelAttribute OrganizationFilter filter,
					HttpServletRequest request, HttpServletResponse response) throws IOException{
		// Unlike loadOrganizationTree, this asks getOraanizationsById for the entries under the
		// given parentId. The JSON is written directly and null is returned.
		String organizationJson = organizationManager.getOraanizationsById(filter.getParentId());

		response.getWriter().print(organizationJson);
		return null;
	}

	@ResponseBody
	@RequestMapping(value="loadUnitTree",method = RequestMethod.POST)
	public ModelAndView loadUnitTree(HttpServletRequest request,
									 HttpServletResponse response) throws Exception {
		return null;
	}

	@ResponseBody
	@RequestMapping("display.page")
	@JRadOperation(4L)
	public AbstractModelAndView display(HttpServletRequest request) {
		JRadModelAndView mv = new JRadModelAndView("/modules/privilege/organization/organization_display", request);
		// parentName is read raw from the request and is passed on only when an id is present.
		// With an empty or missing id, the display view renders with neither organization nor
		// parentName.
		String parentName = request.getParameter("parentName");
		String organizationId = RequestHelper.getStringValue(request, "id");
		if (StringUtils.isNotEmpty(organizationId)) {
			Organization organization = organizationManager.getOrganizationById(organizationId);
			mv.addObject("organization", organization);
			mv.addObject("parentName", parentName);
		}
		return mv;
	}

	@ResponseBody
	@RequestMapping("change.page")
	@JRadOperation(2L)
	public AbstractModelAndView change(HttpServletRequest request) {
		// This is the same lookup as display, but for the edit view. An empty id yields the bare
		// change form.
		JRadModelAndView mv = new JRadModelAndView("/modules/privilege/organization/organization_change", request);
		String organizationId = RequestHelper.getStringValue(request, "id");
		String parentName = request.getParameter("parentName");
		if (StringUtils.isNotEmpty(organizationId)) {
			Organization organization = organizationManager.getOrganizationById(organizationId);
			mv.addObject("parentName", parentName);
			mv.addObject("organization", organization);
		}
		return mv;
	}


	@ResponseBody
	@RequestMapping("update.json")
	@JRadOperation(2L)
	public JRadReturnMap update(@ModelAttribute Organization organization,HttpServletRequest request) {
		// Validation runs against the module's rules first. When it fails, the returnMap carrying
		// those errors is returned and the manager is never called.
		JRadReturnMap returnMap = WebRequestHelper.requestValidation(getModuleName(),organization);
		if (returnMap.isSuccess()) {
			try {
				// The id comes from the request parameter id and overwrites whatever was bound
				// into the organization. modifiedBy is stamped from the logged-in user before
				// updateOrganization runs.
				String organizationId = RequestHelper.getStringValue(request, "id");
				organization.setOrganizationId(organizationId);
				IUser user = Beans.get(LoginManager.class).getLoggedInUser(request);
				organization.setModifiedBy(user.getId());
				organizationManager.updateOrganization(organization);
				returnMap.put("recordId",organization.getId());
				returnMap.addGlobalMessage("system.change.success");
			} catch (Exception e) {
				// Any exception thrown inside the try block, whether from the user lookup or the
				// manager, is turned into an error map by processException instead of propagating.
				return WebRequestHelper.processException(e);
			}
		}
		return returnMap;
	}

	@ResponseBody
	@RequestMapping("create.page")
	@JRadOperation(1L)
	public AbstractModelAndView create(@ModelAttribute OrganizationFilter filter,HttpServletRequest request) {
		// The bound filter is echoed to the create view under organization.
		JRadModelAndView mv = new JRadModelAndView("/modules/privilege/organization/organization_create", request);
		mv.addObject("organization",filter);
		return mv;
	}

	@ResponseBody
	@RequestMapping("insert.json")
	@JRadOperation(1L)
	public JRadReturnMap insert(@ModelAttribute Organization organization,HttpServletRequest request) {
		JRadReturnMap returnMap = WebRequestHelper.requestValidation(getModuleName(),organization);
		if (returnMap.isSuccess()) {
			try {
				// createdBy is set from the logged-in user. Unlike update, no recordId is put into
				// the returned map.
				IUser user = Beans.get(LoginManager.class).getLoggedInUser(request);
				organization.setCreatedBy(user.getId());
				organizationManager.insertOrganization(organization);
				returnMap.addGlobalMessage("system.create.success");
			} catch (Exception e) {
				e.printStackTrace();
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
			// The id is passed to deleteOrganization as read. Whatever that call throws becomes
			// the error reply.
			String organizationId = RequestHelper.getStringValue(request, "id");
			organizationManager.deleteOrganization(organizationId);
			returnMap.addGlobalMessage("system.delete.success");
		} catch (Exception e) {
			return WebRequestHelper.processException(e);
		}
		return returnMap;
	}


	/**
	 * Export the filtered organization list to Excel and download.
	 * @param filter
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "export.page", method = { RequestMethod.GET })
	@JRadOperation(16L)
	public AbstractModelAndView export(@ModelAttribute OrganizationFilter filter, HttpServletRequest request,
									   HttpServletResponse response) throws Exception {
		// The export always reads page 0 with a limit of 10000, so at most 10000 organizations are
		// written regardless of the paging in the request. The id parameter is copied into the
		// filter's id before the query.
		filter.setPage(0);
		filter.setLimit(10000);
		String id = request.getParameter("id");
		filter.setId(id);
		QueryResult<Organization> result = organizationManager.findOrganizationByFilter(filter);

		
		// Six columns are declared in order, each with its width. The two timestamps go through a
		// converter using the pattern yyyy-MM-dd HH:mm:ss, a 24-hour clock to the second.
		DateConverter datetimeConverter = new DateConverter("yyyy-MM-dd HH:mm:ss");
		ExportProperties expProps = new ExportProperties();
		addExportProperty(expProps, "seqNo", 5);
		addExportProperty(expProps, "name", 10);
		addExportProperty(expProps, "shortName", 10);
		addExportProperty(expProps, "description", 30);
		addExportProperty(expProps, "createdTime", 20, datetimeConverter);
		addExportProperty(expProps, "modifiedTime", 20, datetimeConverter);

		// exportExcel from BaseController writes the rows to the response, so null is returned and
		// no view is resolved.
		exportExcel(expProps, result.getItems(), request, response);

		return null;
	}

}
