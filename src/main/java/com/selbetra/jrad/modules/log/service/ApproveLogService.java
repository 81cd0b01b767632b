package com.selbetra.jrad.modules.log.service;

import com.selbetra.jrad.modules.log.model.ApproveLog;

import java.util.List;

/**
 * Approve log access. A target lookup returns at most 10 rows, and the last-log lookup returns
 * null when none match.
 */
public interface ApproveLogService {
	
	/**
	 * 加入审批日志信息
	 * @param approveLog
	 */
	void insertApproveLog(ApproveLog approveLog);
	
	/**
	 * 删除审批日志信息
	 * @param id
	 */
	void deleteApproveLog(String id);
	
	/**
	 * 通过ID获得审批日志
	 * @param id
	 * @return
	 */
	ApproveLog findApproveLogById(String id);
	
	/**
	 * 通过目标查询最多10条审批结果
	 * @param targetType
	 * @param targetId
	 * @return
	 */
	List<ApproveLog> findApproveLogsByTarget(String targetType,String targetId);
	
	/**
	 * 通过目标查询最新的审批结果
	 * @param targetType
	 * @param targetId
	 * @return
	 */
    ApproveLog findLastApproveLogByTarget(String targetType,String targetId);

}
