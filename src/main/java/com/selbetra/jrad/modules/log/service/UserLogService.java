/*
 * Contract for saving an OperationLog and returning the ID it was stored under.
 */
package com.selbetra.jrad.modules.log.service;

import com.selbetra.jrad.modules.log.model.OperationLog;

public interface UserLogService {
	
	/**
	 * 添加用户操作日志，返回日志ID
	 * @param ol
	 * @return
	 */
	String addUserLog(OperationLog ol);
	String asyncAddUserLog(OperationLog ol);

}
