/*
 * Handles the login page, sign-in, sign-out and the main page. A POST to the login URL looks up
 * the user by login name, decides success, writes a sign-in log entry for either outcome, and on
 * success hands the user to LoginManager and redirects to the root, which index serves with the
 * session user and their menus. Logout writes a sign-out entry for the session user before
 * LoginManager ends the session.
 */
package com.selbetra.jrad.modules.privilege.web.action;

import com.selbetra.jrad.base.auth.IUser;
import com.selbetra.jrad.base.enviroment.GlobalSetting;
import com.selbetra.jrad.base.i18n.I18nHelper;
import com.selbetra.jrad.base.web.JRadModelAndView;
import com.selbetra.jrad.base.web.menu.UIMenuMgr;
import com.selbetra.jrad.base.web.security.JRadInterceptor;
import com.selbetra.jrad.base.web.security.LoginManager;
import com.selbetra.jrad.modules.log.business.LoginLogManager;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.jrad.modules.privilege.service.AccessRightService;
import com.selbetra.util.spring.mvc.mv.AbstractModelAndView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

/**
 * 登录、退出与主页（当前用户可用的菜单）
 *
 */
@Controller
public class LoginController {

    @Autowired
    private AccessRightService accessRightService;

    @Autowired
    private LoginManager loginManager;

    @Autowired
    private LoginLogManager loginLogManager;

    @Autowired
    private UIMenuMgr uiMenuMgr;

    @Autowired
    private GlobalSetting globalSetting;

    @Autowired
    private I18nHelper i18nHelper;

    /**
     * 登录页
     */
    @RequestMapping(value = JRadInterceptor.LOGIN_URL, method = RequestMethod.GET)
    public AbstractModelAndView loginPage(HttpServletRequest request) {
        return new JRadModelAndView("/login", request);
    }

    /**
     * 登录：检查用户名与密码（已删除的用户不能登录），记录登录日志，成功后进入主页
     */
    @RequestMapping(value = JRadInterceptor.LOGIN_URL, method = RequestMethod.POST)
    public ModelAndView login(@RequestParam("login") String login, @RequestParam("password") String password,
            HttpServletRequest request) {
        // The lookup may return null for an unknown login; that, a deleted user, or a null stored
        // password all count as failure before any bytes are compared.
        User user = accessRightService.findUserByLogin(login);
        // 密码按原样保存（data.sql、UserManager.setUserPwd），比较用时与内容无关
        boolean success = user != null && !user.getIsDeleted() && user.getPassword() != null
                && MessageDigest.isEqual(password.getBytes(StandardCharsets.UTF_8), user.getPassword().getBytes(StandardCharsets.UTF_8));
        // The log entry is written for both outcomes, with the submitted login even when no such
        // user exists, and before the session is set up.
        loginLogManager.addSignInLog(login, LoginManager.LOCAL, request.getRemoteAddr(), success ? "success" : "failure");
        if (success) {
            loginManager.login(user, request);
            return new ModelAndView("redirect:/");
        }
        // Failure re-renders the login page rather than redirecting, with the localized
        // system.login.failure text, or the key itself if no message exists.
        JRadModelAndView mv = new JRadModelAndView("/login", request);
        mv.addObject("error", i18nHelper.getMessageNotNull("system.login.failure"));
        return mv;
    }

    /**
     * 退出：记录退出日志，回到登录页
     */
    @RequestMapping("/logout.page")
    public ModelAndView logout(HttpServletRequest request) {
        // The user is read first because the log needs the login name and LoginManager.logout
        // comes after.
        IUser user = loginManager.getLoggedInUser(request);
        loginLogManager.addSignOutLog(user.getLogin(), LoginManager.LOCAL, request.getRemoteAddr(), "success");
        loginManager.logout(request);
        return new ModelAndView("redirect:" + JRadInterceptor.LOGIN_URL);
    }

    /**
     * 主页：当前用户可用的菜单，超级管理员模式下为全部菜单
     */
    @RequestMapping({ "/", "/index.page" })
    public AbstractModelAndView index(HttpServletRequest request) {
        JRadModelAndView mv = new JRadModelAndView("/main", request);
        mv.addObject("user", loginManager.getLoggedInUser(request));
        // In super-admin mode every menu is listed; otherwise menus are looked up by the logged-in
        // user's ID.
        mv.addObject("menus", globalSetting.isSuperAdminMode(request) ? uiMenuMgr.getAllUiMenus()
                : uiMenuMgr.getUiMenusByUser(loginManager.getLoggedInUser(request).getId()));
        return mv;
    }
}
