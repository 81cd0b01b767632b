/*
 * Writes user operation records either on the calling thread or through the single-thread
 * LogThreadPool. Both paths copy the six arguments into an OperationLog and pass it to
 * UserLogService, which stamps the time and inserts it.
 */
package com.selbetra.jrad.modules.log.business.impl;

import com.selbetra.jrad.modules.log.business.UserLogManager;
import com.selbetra.jrad.modules.log.model.OperationLog;
import com.selbetra.jrad.modules.log.service.UserLogService;
import com.selbetra.jrad.modules.log.thread.LogThreadPool;

import org.springframework.beans.factory.annotation.Autowired;

public class UserLogManagerImpl implements UserLogManager {
	
	@Autowired
	private UserLogService userLogService;
	
	@Override
	public void addUserLog(String userId, String userLogin,
			String module, String operationName, String operationResult,
			String ipAddress) {
		OperationLog ol=new OperationLog();
		ol.setUser_id(userId);
		ol.setUser_login(userLogin);
		ol.setModule(module);
		ol.setOperation_name(operationName);
		ol.setOperation_result(operationResult);
		ol.setIp_address(ipAddress);
		// Runs on the caller's thread, so database errors propagate; the log ID the service
		// returns is discarded.
		userLogService.addUserLog(ol);
	}
	
	@Override
	public void asyncAddUserLog(final String userId, final String userLogin,
			final String module,final String operationName,final String operationResult,
			final String ipAddress){
		// Shares the one worker with login logging, so these inserts queue behind pending sign-in
		// and sign-out records; failures are only printed.
		LogThreadPool.execute(new Runnable(){
			@Override
			public void run() {
				try {
					OperationLog ol=new OperationLog();
					ol.setUser_id(userId);
					ol.setUser_login(userLogin);
					ol.setModule(module);
					ol.setOperation_name(operationName);
					ol.setOperation_result(operationResult);
					ol.setIp_address(ipAddress);
					userLogService.asyncAddUserLog(ol);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
