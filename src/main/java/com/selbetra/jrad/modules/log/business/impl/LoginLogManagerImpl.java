/*
 * Queues sign-in and sign-out records onto the shared single-thread LogThreadPool, so callers
 * return without waiting for the database. Each method captures its arguments in a task. The task
 * fills a LoginLog, sets a fixed action string and hands the record to LoginLogService, which
 * stamps the time and inserts it.
 */
package com.selbetra.jrad.modules.log.business.impl;

import com.selbetra.jrad.modules.log.business.LoginLogManager;
import com.selbetra.jrad.modules.log.model.LoginLog;
import com.selbetra.jrad.modules.log.service.LoginLogService;
import com.selbetra.jrad.modules.log.thread.LogThreadPool;

import org.springframework.beans.factory.annotation.Autowired;

public class LoginLogManagerImpl implements LoginLogManager {
	
	@Autowired
	private LoginLogService iLoginLogService;
	
	/**
	 * 异步添加登录日志
	 * @param login
	 * @param type
	 * @param ipAddress
	 * @param result
	 */
	@Override
	public void addSignInLog(final String login,final String type,final String ipAddress,final String result){
		// The caller returns at once; any exception thrown while saving is printed by the worker
		// and never reaches the caller.
		LogThreadPool.execute(new Runnable(){
			@Override
			public void run() {
				try {
					LoginLog lolo=new LoginLog();
					lolo.setType(type);
					// The action label is the only field not taken from the arguments.
					lolo.setAction("SignIn");
					lolo.setIpAddress(ipAddress);
					lolo.setLogin(login);
					lolo.setResult(result);
					iLoginLogService.addSignInLog(lolo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 异步添加退出日志
	 * @param login
	 * @param type
	 * @param ipAddress
	 * @param result
	 */
	@Override
	public void addSignOutLog(final String login,final String type,final String ipAddress,final String result){
		LogThreadPool.execute(new Runnable(){
			@Override
			public void run() {
				try {
					LoginLog lolo=new LoginLog();
					lolo.setType(type);
					// The service stamps the time at insert, so the stored time is when the worker
					// runs this task, not when the user signed out.
					lolo.setAction("SignOut");
					lolo.setIpAddress(ipAddress);
					lolo.setLogin(login);
					lolo.setResult(result);
					iLoginLogService.addSignOutLog(lolo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
