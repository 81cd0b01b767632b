/*
 * Persists operation logs through CommonDao, stamping the current time and returning the ID read
 * back from the object after insert.
 */
package com.selbetra.jrad.modules.log.service.impl;

import com.selbetra.jrad.base.database.dao.common.CommonDao;
import com.selbetra.jrad.modules.log.model.OperationLog;
import com.selbetra.jrad.modules.log.service.UserLogService;

import java.util.Calendar;

import org.springframework.beans.factory.annotation.Autowired;

public class UserLogServiceImpl implements UserLogService {
	
	@Autowired
	private CommonDao commonDao;

	@Override
	public String addUserLog(OperationLog ol) {
		ol.setOperate_time(Calendar.getInstance().getTime());
		commonDao.insertObject(ol);
		// The ID is read after insertObject, so it is whatever value the object holds once the DAO
		// returns.
		return ol.getId();
	}

	@Override
	public String asyncAddUserLog(OperationLog ol) {
		ol.setOperate_time(Calendar.getInstance().getTime());
		commonDao.insertObject(ol);
		return ol.getId();
	}

}
