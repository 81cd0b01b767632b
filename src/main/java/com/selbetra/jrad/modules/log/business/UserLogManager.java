/*
 * Log-module name for IUserLogMgr; declares no members of its own.
 */
package com.selbetra.jrad.modules.log.business;

import com.selbetra.jrad.base.auth.IUserLogMgr;

public interface UserLogManager extends IUserLogMgr {
	
}
