/*
 * Manages group membership under /system/group_user/ in module system.user. It lists a group's
 * users, shows one member, offers a form with all users plus the current members, and saves the
 * selected set. browse and insert get the group id through getGroupId, which stores it in the
 * session so later requests without the parameter fall back to it. display and create read groupId
 * straight from the request and do not touch the session.
 */
package com.selbetra.jrad.modules.privilege.web.action;

import com.selbetra.jrad.base.auth.JRadModule;
import com.selbetra.jrad.base.auth.JRadOperation;
import com.selbetra.jrad.base.database.dao.business.BusinessDao;
import com.selbetra.jrad.base.exception.JRadException;
import com.selbetra.jrad.base.web.JRadModelAndView;
import com.selbetra.jrad.base.web.controller.BaseController;
import com.selbetra.jrad.base.web.result.JRadReturnMap;
import com.selbetra.jrad.modules.privilege.business.GroupUserManager;
import com.selbetra.jrad.modules.privilege.business.UserManager;
import com.selbetra.jrad.modules.privilege.filter.GroupUserFilter;
import com.selbetra.jrad.modules.privilege.filter.UserFilter;
import com.selbetra.jrad.modules.privilege.model.Group;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.util.spring.mvc.mv.AbstractModelAndView;
import com.selbetra.util.web.RequestHelper;

import java.util.ArrayList;
import java.util.Arrays;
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

@Controller
@RequestMapping("/system/group_user/*")
@JRadModule("system.user")
public class GroupUserController extends BaseController {
	
	@Autowired
	private UserManager userManager;
	
	@Autowired
	private GroupUserManager groupUserManager;
	
	@Autowired
	private BusinessDao businessService;
	
	
	/**
	 * Request parameter name read by getGroupId.
	 */
	public static final String REQUEST_GROUP_ID = "groupId";
	/**
	 * Session key holding the last group id received, reused when a request omits groupId.
	 */
	public static final String SESSION_GROUP_ID = "$$groupId$$";// 用户信息界面session的属性名
	
	
	@ResponseBody
	@RequestMapping(value = "browse.page", method = RequestMethod.GET)
	@JRadOperation(32L)
	public AbstractModelAndView displayUserList(@ModelAttribute UserFilter userFilter,HttpServletRequest request) {
		userFilter.setRequest(request);
		// Throws JRadException if neither the request nor the session holds a group id.
		String groupId = getGroupId(request); 
		List<User> user = userManager.getUserByGroupId(groupId);
		JRadModelAndView mv = new JRadModelAndView("/modules/privilege/group_user/group_user_browse", request);
		//根据groupId拿到组的信息
		Group group = groupUserManager.findGroupByGroupId(groupId);
		mv.addObject("group", group);
		mv.addObject("user", user);
		return mv;
	}
	
	@ResponseBody
	@RequestMapping("display.page")
	@JRadOperation(4L)
	public AbstractModelAndView display(HttpServletRequest request){
		JRadModelAndView moedlView = new JRadModelAndView("/modules/privilege/group_user/group_user_display",request);
		//获取用户的id id
		String userId = RequestHelper.getStringValue(request, "id");
        //获取组id
		String groupId = request.getParameter("groupId");
		//获取组的信息
		Group group = groupUserManager.findGroupByGroupId(groupId);
		moedlView.addObject("group", group);
		if(StringUtils.isNotEmpty(userId)){
			//获取用户对象
			User user = userManager.getUserById(userId);
			moedlView.addObject("person", user);
		}
		return moedlView;
	}
	
	@ResponseBody
	@RequestMapping("create.page")
	@JRadOperation(1L)
	public AbstractModelAndView create(@ModelAttribute GroupUserFilter filter,HttpServletRequest request){
		JRadModelAndView andView = new JRadModelAndView("/modules/privilege/group_user/group_user_create",request);
		String groupId = request.getParameter("groupId");
		Group group = groupUserManager.findGroupByGroupId(groupId);
		andView.addObject("group", group);
		//可选的全部用户与现有成员
		andView.addObject("users", userManager.getAllUsers());
		andView.addObject("user", userManager.getUserByGroupId(groupId));
		return andView;
	}
	
	@ResponseBody
	@RequestMapping("insert.json")
	@JRadOperation(1L)
	public JRadReturnMap insert(HttpServletRequest request,HttpServletResponse response){
		String groupId = getGroupId(request);
		// getParameterValues returns null when no user is selected; that case becomes an empty
		// list, so updateGroupUsers always receives a non-null list.
		String [] userIds = request.getParameterValues("userIds");
		//当选中的userId不为空的话拿到数据
		List<String> userIdsList = userIds!=null?Arrays.asList(userIds):new ArrayList<String>();
		groupUserManager.updateGroupUsers(groupId,userIdsList);
		// An empty return map carries no messages.
		return new JRadReturnMap();
	}
	
	  /**
	   * A non-empty groupId parameter wins and is saved in the session; otherwise the session
	   * value is used. Example: ?groupId=G1 stores G1, a later request without groupId gets G1,
	   * and ?groupId=G2 switches to G2. If both are empty, a JRadException is thrown.
	   */
	  private String getGroupId(HttpServletRequest request) {
	        String groupId = request.getParameter(REQUEST_GROUP_ID);
	        if (!StringUtils.isEmpty(groupId)) {
	            request.getSession().setAttribute(SESSION_GROUP_ID, groupId);
	        } else {
	        	groupId = (String) request.getSession().getAttribute(SESSION_GROUP_ID);
	        }

	        if (StringUtils.isEmpty(groupId)) {
	            throw new JRadException("Group Id not exists!");
	        }
	        return groupId;
	    }
}
