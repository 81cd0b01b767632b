/*
 * Serves the pages and JSON calls that show, add and check the users of one role. Most handlers
 * resolve the role through getRoleId. It reads the roleId request parameter and keeps it in the
 * HTTP session, so a later request without the parameter reuses the last role seen in that
 * session. Page handlers load the role and user lists into a JRadModelAndView for a view path.
 * JSON handlers return a JRadReturnMap with a "message" entry, and validateRoleUser reads roleId
 * from the request directly without touching the session.
 */
package com.selbetra.jrad.modules.privilege.web.action;

import com.selbetra.jrad.base.auth.JRadModule;
import com.selbetra.jrad.base.auth.JRadOperation;
import com.selbetra.jrad.base.exception.JRadException;
import com.selbetra.jrad.base.web.JRadModelAndView;
import com.selbetra.jrad.base.web.controller.BaseController;
import com.selbetra.jrad.base.web.result.JRadReturnMap;
import com.selbetra.jrad.base.web.utility.WebRequestHelper;
import com.selbetra.jrad.modules.privilege.business.RoleManager;
import com.selbetra.jrad.modules.privilege.business.RoleUserManager;
import com.selbetra.jrad.modules.privilege.business.UserManager;
import com.selbetra.jrad.modules.privilege.filter.GroupUserFilter;
import com.selbetra.jrad.modules.privilege.filter.UserFilter;
import com.selbetra.jrad.modules.privilege.model.Role;
import com.selbetra.jrad.modules.privilege.model.RolePerson;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.util.spring.mvc.mv.AbstractModelAndView;
import com.selbetra.util.web.RequestHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
 * 角色用户管理 Controller
 */
@Controller
@RequestMapping("/system/role_user/*")
@JRadModule("system.user")
public class RoleUserController extends BaseController {

    @Autowired
    private UserManager userManager;
    @Autowired
    private RoleUserManager roleUserManager;
    @Autowired
    private RoleManager roleManager;

    /**
     * Request parameter name that getRoleId reads; validateRoleUser reads the same literal
     * "roleId" directly.
     */
    public static final String REQUEST_ROLE_ID = "roleId";

    /**
     * Session key holding the last role id received, shared by every handler in the same session,
     * so opening another role overwrites it.
     */
    public static final String SESSION_ROLE_ID = "$$roleId$$";

    /**
     * 展示某个角色下面的所有用户
     * @param userFilter
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "browse.page", method = RequestMethod.GET)
    @JRadOperation(32L)
    public AbstractModelAndView displayUserList(@ModelAttribute UserFilter userFilter, HttpServletRequest request) {
        userFilter.setRequest(request);
        // Called outside any try block, so a missing role id throws JRadException out of this
        // handler instead of producing a page.
        String roleId = this.getRoleId(request);
        // Current members of the role, exposed to the view as "user".
        List<User> user = userManager.getUserByRoleId(roleId);

        JRadModelAndView mv = new JRadModelAndView("/modules/privilege/role_user/role_user_browse", request);
        Role role = roleUserManager.findRoleByRoleId(roleId);
        mv.addObject("role", role);
        mv.addObject("user", user);

        return mv;
    }

    /**
     * 显示某个用户信息
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping("display.page")
    @JRadOperation(4L)
    public AbstractModelAndView display(HttpServletRequest request) {
        JRadModelAndView mv = new JRadModelAndView("/modules/privilege/role_user/role_user_display", request);

        // The "id" parameter is optional; when it is empty the view gets only the role and no
        // "person" entry.
        String userId = RequestHelper.getStringValue(request, "id");
        String roleId = this.getRoleId(request);
        Role role = roleUserManager.findRoleByRoleId(roleId);
        mv.addObject("role", role);
        if (StringUtils.isNotEmpty(userId)) {
            User user = userManager.getUserById(userId);
            mv.addObject("person", user);
        }

        return mv;
    }

    /**
     * 展示角色内添加用户的界面
     * @param filter
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping("create.page")
    @JRadOperation(1L) 
    public AbstractModelAndView create(@ModelAttribute GroupUserFilter filter, HttpServletRequest request) {
        JRadModelAndView mv = new JRadModelAndView("/modules/privilege/role_user/role_user_create", request);
        
        String roleId = this.getRoleId(request);
        Role role = roleUserManager.findRoleByRoleId(roleId);
        mv.addObject("role", role);
        // The view receives both the full user list ("users") and the role's current members
        // ("user").
        mv.addObject("users", userManager.getAllUsers());
        mv.addObject("user", userManager.getUserByRoleId(roleId));

        return mv;
    }

    /**
     * 进行角色内添加用户的操作
     * @param request
     * @param response
     * @return
     */
    @ResponseBody
    @RequestMapping("insert.json")
    @JRadOperation(1L)
    public JRadReturnMap insert(HttpServletRequest request, HttpServletResponse response) {
        JRadReturnMap returnMap = new JRadReturnMap();
        try {
            // Unlike the page handlers, this call sits inside the try, so a missing role id
            // becomes an error map through processException.
            String roleId = this.getRoleId(request);
            String[] userIds = request.getParameterValues("userIds");
            // An absent userIds parameter becomes an empty list rather than null, so the manager
            // is still called, with no ids.
            List<String> userIdsList = userIds != null ? Arrays.asList(userIds) : new ArrayList<String>();
            // Passes the whole submitted list in one call; insertOneRole is identical except that
            // it calls updateOneRoleUsers.
            roleUserManager.updateRoleUsers(roleId, userIdsList);
            returnMap.put("message", "system.create.success");
        } catch (Exception e) {
            returnMap = WebRequestHelper.processException(e);
        }
        return returnMap;
    }

    /**
     * 组内单个用户添加角色
     * @param request
     * @param response
     * @return
     */
    @ResponseBody
    @RequestMapping("insertOneRole.json")
    @JRadOperation(1L)
    public JRadReturnMap insertOneRole(HttpServletRequest request, HttpServletResponse response) {
        JRadReturnMap returnMap = new JRadReturnMap();
        try {
            String roleId = this.getRoleId(request);
            String[] userIds = request.getParameterValues("userIds");
            List<String> userIdsList = userIds != null ? Arrays.asList(userIds) : new ArrayList<String>();
            // Same role and id resolution as insert, but delegates to updateOneRoleUsers.
            roleUserManager.updateOneRoleUsers(roleId, userIdsList);

            returnMap.put("message", "system.create.success");
        } catch (Exception e) {
            returnMap = WebRequestHelper.processException(e);
        }
        return returnMap;
    }

    /**
     * 组内批量添加用户校验并返回提示信息
     * @param request
     * @param response
     * @return
     */
    @ResponseBody
    @RequestMapping("validateinsert.json")
    @JRadOperation(64L)
    public JRadReturnMap validateRoleUser(HttpServletRequest request, HttpServletResponse response) {
        JRadReturnMap returnMap = new JRadReturnMap();
        try {
            // Read straight from the request, so the session role is neither used nor updated
            // here.
            String roleId = request.getParameter("roleId");
            String addUserIds = request.getParameter("addUserIds");

            List<User> user = userManager.getUserByRoleId(roleId);
            // addUserIds is a comma-separated id list; if the parameter is absent, split on null
            // throws and the catch returns "系统错误".
            String[] addUserIdArr = addUserIds.split(",");
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and
            // remove would throw UnsupportedOperationException.
            List<String> addUserIdList = new ArrayList<String>(Arrays.asList(addUserIdArr));
            // Drops ids already in the role; remove(Object) removes one matching entry, so for
            // "a,b,c" with member b the list becomes [a, c].
            for (User u : user) {
                addUserIdList.remove(u.getId());
            }

            String message = "";
            // Only ids that are new to the role trigger the replacement prompt; otherwise success
            // is returned with an empty message.
            if (addUserIdList.size() > 0) {
                List<Role> list = roleManager.getAllRoles();
                // Role id to name lookup, used for both the existing roles and the target role in
                // the message.
                Map<String,String> roleMap = new HashMap<String, String>();
                for (Role r : list) {
                    roleMap.put(r.getId(), r.getName());
                }

                // Existing role memberships of the new users, which are grouped below by role id.
                List<RolePerson> rolePersons = this.roleUserManager.findRoleUserByUserIds(addUserIdList);
                if (rolePersons != null && rolePersons.size() > 0) {
                    Map<String, List<String>> rpMap = new HashMap<String, List<String>>();
                    for (RolePerson rp : rolePersons) {
                        // Appends to the role's list when it already exists, otherwise starts a
                        // list of one user id.
                        if (rpMap.containsKey(rp.getRoleId())) {
                            rpMap.get(rp.getRoleId()).add(rp.getUserId());
                        } else {
                            List<String> pList = new ArrayList<String>();
                            pList.add(rp.getUserId());
                            rpMap.put(rp.getRoleId(), pList);
                        }
                    }

                    // Iterates a HashMap key set, so the order of roles in the message is not
                    // defined.
                    Iterator<String> it = rpMap.keySet().iterator();
                    while (it.hasNext()) {
                        String rId = it.next();
                        List<String> uIds = rpMap.get(rId);
                        String uMsg = "用户【";
                        for (int i=0; i<uIds.size(); i++) {
                            String uId = uIds.get(i);
                            // One user lookup per id.
                            User u = userManager.getUserById(uId);
                            // The last name gets no trailing comma: ids [x, y] produce "用户【X,Y".
                            if (i == uIds.size()-1) {
                                uMsg = uMsg + u.getDisplayName();
                            } else {
                                uMsg = uMsg + u.getDisplayName() + ",";
                            }
                        }
                        // A role id missing from getAllRoles yields the text "null" as its name.
                        uMsg = uMsg + "】所属角色为【" + roleMap.get(rId) + "】，";
                        message = message + uMsg;
                    }
                }

                returnMap.setSuccess(true);
                // Appends the question naming the target role after the per-role sentences.
                returnMap.put("message", message + "保存时，是否将以上用户的所属角色将会替换为角色【 " + roleMap.get(roleId) + "】。");
            } else {
                returnMap.setSuccess(true);
                returnMap.put("message", message);
            }
        } catch (Exception e) {
            // Any exception is reduced to success false and a fixed message; its details are not
            // returned.
            returnMap.setSuccess(false);
            returnMap.put("message", "系统错误");
        }

        return returnMap;
    }

    /**
     * A non-empty request parameter wins and is stored in the session; otherwise the session value
     * is used; empty in both throws JRadException.
     */
    private String getRoleId(HttpServletRequest request) {
        String roleId = request.getParameter(REQUEST_ROLE_ID);
        if (StringUtils.isNotEmpty(roleId)) {
            request.getSession().setAttribute(SESSION_ROLE_ID, roleId);
        } else {
            roleId = (String) request.getSession().getAttribute(SESSION_ROLE_ID);
        }
        if (StringUtils.isEmpty(roleId)) {
            throw new JRadException("Role Id not exists!");
        }
        return roleId;
    }

}
