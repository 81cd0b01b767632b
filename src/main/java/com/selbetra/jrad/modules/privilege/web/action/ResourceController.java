/*
 * Backs the resource authorization screen under /system/resource/. One handler returns the list
 * view; the others answer POST calls by printing JSON straight to the response and returning null.
 * The resource tree, the role list and the resources already granted to a role are read through
 * ResourceManager, RoleManager and AccessRightManager. saveRolesAndResources writes a
 * role-resource link back through AccessRightManager. The class implements JRadConstants rather
 * than extending BaseController, so it builds its own JSON replies with json-lib instead of using
 * JRadReturnMap.
 */
package com.selbetra.jrad.modules.privilege.web.action;

import com.selbetra.jrad.base.auth.JRadModule;
import com.selbetra.jrad.base.auth.JRadOperation;
import com.selbetra.jrad.base.constant.JRadConstants;
import com.selbetra.jrad.base.web.JRadModelAndView;
import com.selbetra.jrad.modules.privilege.business.AccessRightManager;
import com.selbetra.jrad.modules.privilege.business.ResourceManager;
import com.selbetra.jrad.modules.privilege.business.RoleManager;
import com.selbetra.jrad.modules.privilege.model.Resource;
import com.selbetra.util.spring.mvc.mv.AbstractModelAndView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/system/resource/*")
@JRadModule("system.resource")
public class ResourceController implements JRadConstants {
	
	/**
	 * This is the root id passed to queryAllResourceToJson, so the tree is always built from this
	 * fixed node and not from request input.
	 */
	private static String RESOURCE_ROOT = "000000";
	
	@Autowired
	private ResourceManager resourceManager;
	
	@Autowired
	private AccessRightManager accessRightManager;
	
	@Autowired
	private RoleManager roleManager;
	
	/**
	 * 授权入口
	 * @param request
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "browse.page", method = { RequestMethod.GET })
	@JRadOperation(32L)
	public AbstractModelAndView query(
					HttpServletRequest request) {
		return new JRadModelAndView("/modules/privilege/resource_list", request);
	}


	/**
	 * 加载资源树
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "loadResourceTree", method = RequestMethod.POST)
	public ModelAndView loadResourceTree(HttpServletRequest request,
					HttpServletResponse response) throws Exception {
		// The whole tree is serialized by the manager and printed as is; returning null leaves
		// that text as the entire reply.
		String resourcesJson = resourceManager.queryAllResourceToJson(RESOURCE_ROOT);
		response.getWriter().print(resourcesJson);
		return null;
	}

	/**
	 * 加载所有角色
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "loadRoles", method = RequestMethod.POST)
	public ModelAndView loadRoles(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String rolesJson = roleManager.getAllRolesJson();
		response.getWriter().print(rolesJson);
		return null;
	}

	/**
	 * 根据角色获得其可以访问得资源列表
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "loadResourceByRoleId", method = RequestMethod.POST)
	public ModelAndView loadResourceByRoleId(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// roleId is passed as read. The returned Resource list is serialized whole by
		// JSONArray.fromObject, so every readable bean property of Resource ends up in the reply.
		List<Resource> resourceList = accessRightManager.getResourceListByRoleId(request.getParameter("roleId"));

		JSONArray obj = JSONArray.fromObject(resourceList);
		response.getWriter().print(obj.toString());
		return null;
	}

	/**
	 * 保存角色与资源的关联
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "saveRolesAndResources", method = RequestMethod.POST)
	public ModelAndView saveRolesAndResources(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Both ids are taken raw from the request and passed on together. On success, the
			// reply echoes them with success set to true.
			String roleId = request.getParameter("roleId");
			String resourceId = request.getParameter("resourceId");
			
			accessRightManager.saveRoleAndResource(roleId,resourceId);
			
			result.put("roleId", roleId);
			result.put("resourceId", resourceId);
			result.put("message", "保存成功!");
			result.put("success", true);
			JSONObject obj = JSONObject.fromObject(result);
			response.getWriter().print(obj.toString());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is reached only after an exception. The reply reports success false with a failure
		// message, and roleId and resourceId appear only if they were added before the exception
		// was thrown.
		result.put("message", "保存失败!");
		result.put("success", false);
		JSONObject obj = JSONObject.fromObject(result);
		response.getWriter().print(obj.toString());
		return null;
	}


}
