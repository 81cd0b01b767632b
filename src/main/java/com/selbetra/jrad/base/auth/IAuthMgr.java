package com.selbetra.jrad.base.auth;

/**
 * 权限管理接口
 */
public interface IAuthMgr {

    /**
     * 是否启用操作（按钮）级的权限控制
     * 
     * @return 启用时返回true
     */
    boolean isAuthOperation();
}
