/*
 * Persists login records through CommonDao, stamping each with the current time when inserted;
 * sign-in and sign-out take the same steps.
 */
package com.selbetra.jrad.modules.log.service.impl;

import com.selbetra.jrad.base.database.dao.common.CommonDao;
import com.selbetra.jrad.modules.log.model.LoginLog;
import com.selbetra.jrad.modules.log.service.LoginLogService;

import java.util.Calendar;

import org.springframework.beans.factory.annotation.Autowired;

public class LoginLogServiceImpl implements LoginLogService {

	@Autowired
	private CommonDao commonDao;
	
	@Override
	public void addSignInLog(LoginLog lolo) {
		// Overwrites any time the caller set, so the stored time is the insertion time.
		lolo.setActionTime(Calendar.getInstance().getTime());
		commonDao.insertObject(lolo);
	}

	@Override
	public void addSignOutLog(LoginLog lolo) {
		lolo.setActionTime(Calendar.getInstance().getTime());
		commonDao.insertObject(lolo);
	}

}
