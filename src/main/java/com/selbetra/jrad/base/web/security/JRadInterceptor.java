/*
 * preHandle runs before each controller method. It lets other handlers through, sends requests
 * without a logged-in user to the login page, and copies the controller's JRadModule value and the
 * method's JRadOperation value into the request attributes moduleName and operation.
 * afterCompletion reads those attributes back and, when an operation was recorded and a user is
 * still found, passes an asynchronous log entry to IUserLogMgr.
 */
package com.selbetra.jrad.base.web.security;

import com.selbetra.jrad.base.auth.IUser;
import com.selbetra.jrad.base.auth.IUserLogMgr;
import com.selbetra.jrad.base.auth.JRadModule;
import com.selbetra.jrad.base.auth.JRadOperation;
import com.selbetra.jrad.base.auth.JRadOperationHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 请求拦截器：未登录时转到登录页；把Controller的模块名(moduleName)与方法的操作值(operation)放入请求属性，
 * 供JRadModelAndView放入页面；带有JRadOperation的请求结束后记录操作日志
 *
 */
public class JRadInterceptor extends HandlerInterceptorAdapter {

    public static final String LOGIN_URL = "/login.page";

    @Autowired
    private LoginManager loginManager;

    @Autowired
    private IUserLogMgr userLogManager;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception {
        // Handlers that are not controller methods skip the login check and the attribute setup.
        if (!(handler instanceof HandlerMethod)) {
            return true;
        }
        if (loginManager.getLoggedInUser(request) == null) {
            // The redirect is built on the context path, e.g. context /app gives /app/login.page;
            // returning false stops the controller from running.
            response.sendRedirect(request.getContextPath() + LOGIN_URL);
            return false;
        }
        HandlerMethod method = (HandlerMethod) handler;
        // findAnnotation also searches the controller's superclasses and interfaces.
        JRadModule module = AnnotationUtils.findAnnotation(method.getBeanType(), JRadModule.class);
        if (module != null) {
            request.setAttribute("moduleName", module.value());
        }
        JRadOperation operation = method.getMethodAnnotation(JRadOperation.class);
        if (operation != null) {
            request.setAttribute("operation", operation.value());
        }
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler,
            Exception ex) throws Exception {
        // The attribute exists only when preHandle passed and found a JRadOperation, so redirected
        // or unannotated requests are not logged.
        Long operation = (Long) request.getAttribute("operation");
        // 只有带操作的请求才取用户：退出后session已失效，不能再建
        IUser user = operation == null ? null : loginManager.getLoggedInUser(request);
        if (user != null) {
            // The result is "failure" only when an exception reaches this callback, otherwise
            // "success".
            userLogManager.asyncAddUserLog(user.getId(), user.getLogin(), (String) request.getAttribute("moduleName"),
                    JRadOperationHelper.getOperationName(operation), ex == null ? "success" : "failure",
                    request.getRemoteAddr());
        }
    }
}
