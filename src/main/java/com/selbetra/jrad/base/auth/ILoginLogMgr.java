package com.selbetra.jrad.base.auth;

/**
 * 登录日志管理接口
 */
public interface ILoginLogMgr {

    /**
     * 记录登录日志
     * 
     * @param login 登录名
     * @param type 登录类型
     * @param ipAddress 客户端IP地址
     * @param result 登录结果
     */
    void addSignInLog(String login, String type, String ipAddress, String result);

    /**
     * 记录退出日志
     * 
     * @param login 登录名
     * @param type 登录类型
     * @param ipAddress 客户端IP地址
     * @param result 退出结果
     */
    void addSignOutLog(String login, String type, String ipAddress, String result);
}
