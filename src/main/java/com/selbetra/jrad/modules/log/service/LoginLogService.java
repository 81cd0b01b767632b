package com.selbetra.jrad.modules.log.service;

import com.selbetra.jrad.modules.log.model.LoginLog;

/**
 * Sign-in and sign-out rows share one LoginLog type. The action field tells them apart.
 */
public interface LoginLogService {
	
	/**
	 * 用户登入时，添加对应的登入记录
	 * @param lolo
	 */
	void addSignInLog(LoginLog lolo);

	/**
	 * 用户退出时，添加对应的登出记录
	 * @param lolo
	 */
	void addSignOutLog(LoginLog lolo);
}
