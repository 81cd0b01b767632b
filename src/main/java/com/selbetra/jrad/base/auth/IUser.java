package com.selbetra.jrad.base.auth;

import java.io.Serializable;

/**
 * 登录用户，保存在SESSION中
 */
public interface IUser extends Serializable {

    /**
     * 用户ID
     */
    String getId();

    /**
     * 登录名
     */
    String getLogin();
}
