/*
 * Log-module name for ILoginLogMgr; declares no members of its own.
 */
package com.selbetra.jrad.modules.log.business;

import com.selbetra.jrad.base.auth.ILoginLogMgr;

public interface LoginLogManager extends ILoginLogMgr{
	
	
}
