/*
 * Stores, soft-deletes and reads approval log entries through CommonDao. Lookups by target build
 * an ApproveLogFilter with a target type and ID and a page size of ten or one. The DAO then
 * returns a QueryResult holding the items and a total count.
 */
package com.selbetra.jrad.modules.log.service.impl;

import com.selbetra.jrad.base.database.dao.common.CommonDao;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.log.filter.ApproveLogFilter;
import com.selbetra.jrad.modules.log.model.ApproveLog;
import com.selbetra.jrad.modules.log.service.ApproveLogService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class ApproveLogServiceImpl implements ApproveLogService {
	
	@Autowired
    private CommonDao commonDao;

	/**
	 * 插入审批日志
	 */
	@Override
	public void insertApproveLog(ApproveLog approveLog) {
		// A creation time the caller already set is kept; only a missing one is filled with the
		// current time.
		if(approveLog.getCreatedTime() == null){
			approveLog.setCreatedTime(new Date());
		}
		commonDao.insertObject(approveLog);
	}

	/**
	 * 删除审批日志
	 */
	@Override
	public void deleteApproveLog(String id) {
		ApproveLog approveLog = commonDao.findObjectById(ApproveLog.class, id);
		// An unknown ID is ignored silently; a found row is marked deleted and updated, never
		// removed.
		if(approveLog != null){
			approveLog.setIsDeleted(true);
			commonDao.updateObject(approveLog);
		}
	}

	/**
	 * 通过ID查询日志
	 */
	@Override
	public ApproveLog findApproveLogById(String id) {
		return commonDao.findObjectById(ApproveLog.class, id);
	}

	/**
	 * 通过目标查询最多10条审批结果
	 */
	@Override
	public List<ApproveLog> findApproveLogsByTarget(String targetType,
			String targetId) {
		ApproveLogFilter filter = new ApproveLogFilter();
		filter.setPage(0);
		filter.setLimit(10);
		filter.setTargetType(targetType);
		filter.setTargetId(targetId);
		return commonDao.findObjectsByFilter(ApproveLog.class, filter).getItems();
	}

	/**
	 * 通过目标查询最新的审批结果
	 */
	@Override
	public ApproveLog findLastApproveLogByTarget(String targetType,
			String targetId) {
		ApproveLogFilter filter = new ApproveLogFilter();
		filter.setPage(0);
		filter.setLimit(1);
		filter.setTargetType(targetType);
		filter.setTargetId(targetId);

		QueryResult<ApproveLog> result =  commonDao.findObjectsByFilter(ApproveLog.class, filter);
		// The count is checked before get(0), so no match returns null instead of failing on an
		// empty list.
		if(result.getTotalCount().intValue() > 0)
			return result.getItems().get(0);
		else
			return null;
	}

}
