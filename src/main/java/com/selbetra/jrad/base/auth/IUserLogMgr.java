package com.selbetra.jrad.base.auth;

/**
 * 用户操作日志管理接口
 */
public interface IUserLogMgr {

    /**
     * 记录操作日志
     * 
     * @param userId 用户ID
     * @param userLogin 登录名
     * @param module 模块
     * @param operationName 操作名称
     * @param operationResult 操作结果
     * @param ipAddress 客户端IP地址
     */
    void addUserLog(String userId, String userLogin, String module, String operationName, String operationResult,
            String ipAddress);

    /**
     * 异步记录操作日志
     * 
     * @param userId 用户ID
     * @param userLogin 登录名
     * @param module 模块
     * @param operationName 操作名称
     * @param operationResult 操作结果
     * @param ipAddress 客户端IP地址
     */
    void asyncAddUserLog(String userId, String userLogin, String module, String operationName,
            String operationResult, String ipAddress);
}
