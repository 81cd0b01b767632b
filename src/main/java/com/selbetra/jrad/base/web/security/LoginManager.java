/*
 * Keeps the logged-in user in the servlet session under a key chosen by the constructor. login
 * stores the user, getLoggedInUser reads it back, and logout discards the whole session. The
 * session keys and the super-admin name are fixed once the object is constructed.
 */
package com.selbetra.jrad.base.web.security;

import com.selbetra.jrad.base.auth.IUser;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 客户端的认证信息管理，认证信息保存在SESSION里面<br>
 * <br>
 * 一般用户可以写扩展从此类派生
 */
public class LoginManager
{
    public static final String LOCAL = "LOCAL";
    public static final String LDAP  = "LDAP";

    /**
     * This name is only stored and returned by getSuperAdmin here.
     */
    private String             superAdmin     = null;

    /*
     * 客户端的认证信息保存在服务器端的session里面，此处的key为其在session里面保存的真实键值
     */
    private String             userSessionKey = null;
    private String             orgSessionKey  = null;

    public LoginManager(String superAdmin, String userSessionKey, String orgSessionKey)
    {
        this.superAdmin = superAdmin;
        this.userSessionKey = userSessionKey;
        this.orgSessionKey = orgSessionKey;
    }

    public String getSuperAdmin()
    {
        return superAdmin;
    }

    public void login(IUser user, HttpServletRequest request)
    {
        // getSession() with no argument creates a session if none exists, so logging in always has
        // somewhere to store the user.
        request.getSession().setAttribute(userSessionKey, user);
    }

    public void logout(HttpServletRequest request)
    {
        // Invalidating the session drops every attribute in it, not just the user entry.
        request.getSession().invalidate();
    }

    public IUser getLoggedInUser(HttpServletRequest request)
    {
        // This call also creates a session when none exists, so reading with no prior login
        // returns null from getAttribute.
        HttpSession session = request.getSession();
        if (session != null)
        {
            return (IUser) session.getAttribute(userSessionKey);
        }

        return null;
    }
}
