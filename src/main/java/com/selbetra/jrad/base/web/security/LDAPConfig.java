/*
 * Holds the CAS login, logout, local-login and post-login URLs in one process-wide instance. Every
 * value starts out null until a setter fills it in, and readers get whatever was last set.
 */
package com.selbetra.jrad.base.web.security;

/**
 * 在JRAD里配置系统的LDAP参数
 */
public class LDAPConfig
{
    private String casServerLoginUrl    = null;
    private String casServerLogoutUrl   = null;
    private String localLoginUrl        = null;
    private String loginSuccessToUrl    = null;

    /**
     * The single shared instance. It is created on the first getInstance call, not when the class
     * loads.
     */
    private static LDAPConfig inst = null;

    private LDAPConfig()
    {

    }

    /**
     * Because this method is synchronized, concurrent first calls still create only one instance.
     */
    public static synchronized LDAPConfig getInstance()
    {
        if (inst == null)
        {
            inst = new LDAPConfig();
        }

        return inst;
    }

    public String getCasServerLoginUrl()
    {
        return casServerLoginUrl;
    }

    public void setCasServerLoginUrl(String casServerLoginUrl)
    {
        this.casServerLoginUrl = casServerLoginUrl;
    }

    public String getCasServerLogoutUrl()
    {
        return casServerLogoutUrl;
    }

    public void setCasServerLogoutUrl(String casServerLogoutUrl)
    {
        this.casServerLogoutUrl = casServerLogoutUrl;
    }

    public String getLocalLoginUrl()
    {
        return localLoginUrl;
    }

    public void setLocalLoginUrl(String localLoginUrl)
    {
        this.localLoginUrl = localLoginUrl;
    }

    public String getLoginSuccessToUrl()
    {
        return loginSuccessToUrl;
    }

    public void setLoginSuccessToUrl(String loginSuccessToUrl)
    {
        this.loginSuccessToUrl = loginSuccessToUrl;
    }

}
